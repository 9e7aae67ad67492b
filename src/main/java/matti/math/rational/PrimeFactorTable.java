/*
 * Builds a table of the first 200 primes once, then answers gcd and lcm by factorizing both inputs
 * over that table. Each call writes its first argument's exponents into row 0 and its second's
 * into row 1 of the shared exponent table, then multiplies every prime raised to the smaller or
 * the larger exponent. Factors left over once the table is exhausted are dropped, so only the
 * table's primes count.
 */
package matti.math.rational;

// Factorizes numbers over the first 200 primes to compute gcd and lcm.
public class PrimeFactorTable
{
    final int primeCount = 200;
    private long[] primes;
    private long[][] exponents;

    /**
     * Example: 12 = 2²·3 and 18 = 2·3² give minimum exponents 1 and 1, so gcd is 6; lcm takes the
     * maxima and gives 36.
     */
    public long gcd(long first, long second) {
        this.factorize(first, 0);
        this.factorize(second, 1);
        long result = 1L;

        for(int prime = 0; prime < this.primeCount; ++prime) {
            for(int count = 0; count < this.minExponent(prime); ++count) {
                result *= this.primes[prime];
            }
        }

        return result;
    }

    public long getPrime(int index) {
        // Out-of-range indexes return -1 instead of throwing.
        return -1 < index && index < this.primes.length?this.primes[index]:-1L;
    }

    public long lcm(long first, long second) {
        this.factorize(first, 0);
        this.factorize(second, 1);
        long result = 1L;

        for(int prime = 0; prime < this.primeCount; ++prime) {
            for(int count = 0; count < this.maxExponent(prime); ++count) {
                result *= this.primes[prime];
            }
        }

        return result;
    }

    private final void factorize(long value, int slot) {
        // The sign is dropped first; zero stays zero and never passes the divisibility test, so
        // all its exponents are 0.
        long remaining = value * (long)(value > 0L?1:-1);

        for(int prime = 0; prime < this.primeCount; ++prime) {
            for(this.exponents[slot][prime] = 0L; remaining >= this.primes[prime] && remaining % this.primes[prime] == 0L; remaining /= this.primes[prime]) {
                ++this.exponents[slot][prime];
            }
        }

    }

    private final long maxExponent(int prime) {
        return this.exponents[0][prime] > this.exponents[1][prime]?this.exponents[0][prime]:this.exponents[1][prime];
    }

    private final long minExponent(int prime) {
        return this.exponents[0][prime] < this.exponents[1][prime]?this.exponents[0][prime]:this.exponents[1][prime];
    }

    // Smallest value from candidate on that no prime of the first count divides.
    private final long skipToCoprime(long candidate, int count) {
        int index = 0;
        while(index < count) {
            if(candidate % this.primes[index] != 0L) {
                ++index;
                continue;
            }
            ++candidate;
            // The scan restarts at the first prime because each new candidate must be checked
            // against every earlier prime; from 6 with primes 2, 3, 5 this yields 7.
            index = 0;
        }

        return candidate;
    }

    public PrimeFactorTable() {
        this.primes = new long[this.primeCount];
        this.exponents = new long[2][this.primeCount];
        this.primes[0] = 2L;

        for(int index = 1; index < this.primeCount; ++index) {
            this.primes[index] = this.skipToCoprime(this.primes[index - 1] + 1L, index);
        }

    }
}
