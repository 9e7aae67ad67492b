/*
 * Doubly linked token chain between a head sentinel and an end node, with a cursor on the current
 * token. The copying constructors share the nodes and differ only in cursor, so a copy can scan or
 * edit the chain while the original cursor stays put. Insertions go before the cursor, so with the
 * cursor on the end node every insertion appends.
 */
package matti.formula.token;

class TokenList {
    /**
     * Head node; peekPrev returns it when the cursor is on the first token.
     */
    private Token sentinel;
    /**
     * Tail node; atEnd is true on it, and rewind lands on it when the list is empty.
     */
    private Token end;
    private Token cursor;

    boolean atFirst() { return cursor == sentinel.getNext(); }

    boolean atEnd() { return cursor == end; }

    public Token current() { return cursor; }

    /**
     * The cursor must be on a real token; it moves to the successor of the removed node.
     */
    public void removeCurrent() {
        Token prev = cursor.getPrev();
        Token next = cursor.getNext();
        prev.setNext(next);
        next.setPrev(prev);
        cursor = next;
    }

    /**
     * Searches with a shared-node copy; if this list's cursor is on the removed node it moves to
     * the successor first, so it never rests on an unlinked token. Returns false and changes
     * nothing when the token is absent.
     */
    public boolean removeNode(Token token) {
        TokenList temp = new TokenList(this);
        temp.rewind();
        while (!temp.atEnd()) {
            if (temp.current() == token) {
                if (cursor == temp.current()) {
                    cursor = temp.getNextNode();
                }
                temp.removeCurrent();
                return true;
            }
            temp.advance();
        }
        return false;
    }

    public Token resetToEnd() {return cursor = end; }

    /**
     * The cursor keeps its node, so repeated calls keep the inserted tokens in order ahead of it.
     */
    Token insertBeforeCursor(Token token) {
        Token prev = cursor.getPrev();
        prev.setNext(token);
        token.setPrev(prev);
        cursor.setPrev(token);
        token.setNext(cursor);
        return token;
    } 

    boolean isCursorAt(TokenList tokenList) {
        return tokenList.current() == cursor;
    }

    /**
     * Walks from the first token and answers by which of the two cursors it meets first; equal
     * cursors give false.
     */
    boolean isBefore(TokenList tokenList) {
        TokenList temp = new TokenList(this);
        Token other = tokenList.current();
        if (other == cursor) { return false; }
        Token t = temp.rewind();
        while (!temp.atEnd()) {
            if (t == cursor) { return true; }
            if (t == other) { return false; }
            t = temp.advance();
        }
        return false;
    }

    boolean isAtOrBefore(TokenList tokenList) {
        return isCursorAt(tokenList) || isBefore(tokenList);
    }

    public Token advance() { 
        if (!atEnd()) {
            cursor = cursor.getNext();
        }
        return cursor;
    }

    /**
     * Stops on the first token, never moving onto the sentinel.
     */
    Token retreat() { 
        if (!atFirst()) {
            cursor = cursor.getPrev();
        }
        return cursor;
    }

    Token getNextNode() {
        return atEnd() ? cursor : cursor.getNext();
    }

    Token peekPrev() {
        return cursor.getPrev();
    }

    Token rewind() { return cursor = sentinel.getNext(); }

    /**
     * Leaves the cursor on the token, or on the end node when it is not in the list.
     */
    Token find(Token token) {
        cursor = sentinel.getNext();
        while (cursor != end) {
            if (cursor == token) {
               return cursor;
            }
            cursor = cursor.getNext();
        }
        return cursor; 
    }

    Token copyFrom(TokenList tokenList) {
        cursor = tokenList.cursor;
        sentinel = tokenList.sentinel;
        end = tokenList.end;
        return cursor;
    }

    TokenList() {
        sentinel = new Token();
        cursor = end = new Token();
        sentinel.setNext(end);
        end.setPrev(sentinel);
    }
    
    TokenList(TokenList list) {
        sentinel = list.sentinel;
        end = list.end;
        cursor = list.cursor;
    }

    TokenList(TokenList list,Token token) {
        sentinel = list.sentinel;
        end = list.end;
        cursor = token;
    }
}
