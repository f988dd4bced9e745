/*
 * Empty final class with no members, so instances hold no state.
 */
package com.dortavex.efishing;

public final class Placeholder {
}
