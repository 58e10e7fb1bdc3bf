/*
 * Declares a final class with no declared members, so nothing can extend it.
 */
package com.ixtezo.vegas;

public final class UnusedB {}
