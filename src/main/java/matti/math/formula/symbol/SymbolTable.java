/*
 * Keeps the named variables, the user-defined functions and a fixed list of built-in function
 * names that the parser and expression nodes look up. Each collection is a Vector searched front
 * to back, so every lookup is linear and returns the first entry with an equal name. Variables
 * start with pi and e. Defining a variable by a name that is already present reuses the existing
 * entry instead of adding a second one.
 */
package matti.math.formula.symbol;

import java.util.Enumeration;
import java.util.Vector;

import matti.expression.node.FunctionNode;
import matti.formula.Expression;
import matti.math.rational.Rational;

public class SymbolTable {
    /**
     * Holds Variable objects and grows 10 slots at a time; the constructor puts pi and e in before
     * anything else.
     */
    private Vector variables = new Vector(10, 10);
    private Vector builtinFunctionNames;
    /**
     * FunctionNode entries, created empty by the constructor; both addFunction overloads refuse a
     * name already present.
     */
    private Vector functions;
    /**
     * Returns false and adds nothing when a function with this name exists; otherwise wraps the
     * expression and its variable in a new FunctionNode and appends it.
     */
    public boolean addFunction(String name, Expression expr, Variable var) {
		// if function already exists, then return false:
        Enumeration em = functions.elements();
        while( em.hasMoreElements() ){
            if( ((FunctionNode)em.nextElement()).getFunctionName().equals(name) )
                return false;
        }
        // add the new function:
        functions.addElement(new FunctionNode(name, expr, var));
        return true;
    }

    /**
     * Same name check as the other overload, but it stores the given node itself rather than
     * building a new one.
     */
    public boolean addFunction(FunctionNode node) {
		// if function already exists, then return false:
        Enumeration em = functions.elements();
        while( em.hasMoreElements() ){
            if( ((FunctionNode)em.nextElement()).getFunctionName().equals(
                    node.getFunctionName()) )
                return false;
        }
        // add the new function:
        functions.addElement(node);
        return true;
    }

	// returns the named variable, creating it with value 1 if needed:
    public Variable getOrAddVariable(String name) {
        // An existing variable keeps its value; the 1.0 applies only when the name is new.
        return defineVariable(name, 1.0);
    }

    // returns the named variable, creating it if needed:
    public Variable defineVariable(String name, double init) {
        // The init value is used only for a new variable: if x already exists with value 1,
        // defineVariable("x", 5) returns that same x, still at 1.
        Enumeration em = variables.elements();
        Variable existing = null;
        while( em.hasMoreElements() ){
            if( (existing = (Variable)em.nextElement()).matchesName(name) )
                return existing;
        }
        Variable var = new Variable(name, init);
        variables.addElement(var);
        return var;
    }

    // returns the named variable, creating it if needed:
    public Variable defineVariable(String name, Rational init) {
        Enumeration em = variables.elements();
        Variable existing = null;
        while( em.hasMoreElements() ){
            if( (existing = (Variable)em.nextElement()).matchesName(name) )
                return existing;
        }
        // okay, we need a new variable:
        Variable vnew = new Variable(name, init);
        variables.addElement(vnew);
        return vnew;
    }

    /**
     * Returns null when no variable has this name; unlike defineVariable, it never creates one.
     */
    public Variable findVariable(String name) {
        Enumeration em = variables.elements();
        Variable var;
        while( em.hasMoreElements() ){
            if( (var = (Variable)em.nextElement()).matchesName(name) )
                return var;
        }
        return null;
    }

    /**
     * Returns null when no function has this name; built-in names such as sin are not in this
     * list, so only isBuiltinFunction reports them.
     */
    public FunctionNode findFunction(String name){
        Enumeration em = functions.elements();
        FunctionNode node;
        while( em.hasMoreElements() ){
            if( (node = (FunctionNode)em.nextElement()).getFunctionName().equals(name) )
                return node;
        }
        return null;
    }

    // returns whether the given built-in function name exists:
    public boolean isBuiltinFunction(String s) {
        // Exact, case-sensitive comparison against the names added in the constructor, so "Sin"
        // gives false.
        Enumeration em = builtinFunctionNames.elements();
        while( em.hasMoreElements() ){
            String value = (String)em.nextElement();
            if( value.equals(s) )
                return true;
        }
        return false;
    }

    // returns whether a variable was defined:
    public boolean hasVariable(String name) {
        Enumeration em = variables.elements();
        while( em.hasMoreElements() ){
            if( ((Variable)em.nextElement()).matchesName(name) )
                return true;
        }
        return false;
    }

    public void removeFunction(String name) {
        Enumeration em = functions.elements();
        while( em.hasMoreElements() ){
            FunctionNode node = (FunctionNode)em.nextElement();
            if( node.getFunctionName().equals(name) ) {
                functions.removeElement(node);
            }
        }
    }

    /**
     * Empties only the function list; the variables, pi and e included, and the built-in names
     * stay.
     */
    public void clearFunctions() {
        functions.removeAllElements();
    }

    // sets a variable numerically, if possible:
    public boolean setVariable(String name, double value) {
        // Changes only the variable's double value, not its Rational; returns false and creates
        // nothing when the name is undefined.
        Enumeration em = variables.elements();
        Variable var;
        while( em.hasMoreElements() ){
            if( (var = (Variable)em.nextElement()).matchesName(name) ) {
                var.setNumeric(value);
                return true;
            }
        }
        return false;
    }

    // sets a variable's rational value, if possible:
    public boolean setVariable(String name, Rational value) {
        // Goes through Variable.setValue, which leaves the double untouched, so getNumeric still
        // returns the earlier number.
        Enumeration em = variables.elements();
        Variable var;
        while( em.hasMoreElements() ){
            if( (var = (Variable)em.nextElement()).matchesName(name) ) {
                var.setValue(value);
                return true;
            }
        }
        return false;
    }

    /**
     * pi and e are created from doubles, so their Rational values come from Math.PI and Math.E
     * through the Rational(double) constructor.
     */
    public SymbolTable() {
        super();
        // add default constants pi and e:
        variables.addElement(new Variable("pi", Math.PI));
        variables.addElement(new Variable("e", Math.E));
        // add the built in symbols:
        builtinFunctionNames = new Vector(15, 1);
        builtinFunctionNames.addElement("sin");
        builtinFunctionNames.addElement("cos");
        builtinFunctionNames.addElement("tan");
        builtinFunctionNames.addElement("cot");
        builtinFunctionNames.addElement("sec");
        builtinFunctionNames.addElement("csc");
        builtinFunctionNames.addElement("tan");
        builtinFunctionNames.addElement("arcsin");
        builtinFunctionNames.addElement("arctan");
        builtinFunctionNames.addElement("arccos");
        builtinFunctionNames.addElement("exp");
        builtinFunctionNames.addElement("ln");
        builtinFunctionNames.addElement("log");
        builtinFunctionNames.addElement("abs");
        builtinFunctionNames.addElement("sqrt");
        // start the function list:
        functions = new Vector(10, 1);
    }
}
