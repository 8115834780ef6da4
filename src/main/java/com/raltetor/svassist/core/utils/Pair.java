/*
 * Holder of two values of any types, possibly null, with equality and hash over both parts, so it
 * can key maps; toString gives "(first, second)".
 */
package com.raltetor.svassist.core.utils;

import java.util.Objects;

/**
 * Two values.
 */
public class Pair<A, B>
{
	private final A first;
	private final B second;

	public Pair(A first, B second)
	{
		this.first = first;
		this.second = second;
	}

	public A getFirst()
	{
		return first;
	}

	public B getSecond()
	{
		return second;
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof Pair))
		{
			return false;
		}
		Pair<?, ?> pair = (Pair<?, ?>) other;
		// Type arguments are not compared: two pairs with equal parts are equal.
		return Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
	}

	@Override
	public int hashCode()
	{
		return Objects.hash(first, second);
	}

	@Override
	public String toString()
	{
		return "(" + first + ", " + second + ")";
	}
}
