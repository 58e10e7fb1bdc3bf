/*
 * Declares a final class with no declared members; only the implicit constructor exists.
 */
package com.ixtezo.vegas;

public final class UnusedC {}
