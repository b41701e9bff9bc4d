/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selrizo.actions;

class ActionContainer$1 {
}
