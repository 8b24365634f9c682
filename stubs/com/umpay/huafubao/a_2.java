package com.umpay.huafubao;

import android.app.Activity;
import android.content.Context;

import com.umpay.huafubao.f.b;

/**
 * Stand-in for the UMPay phone-bill payment SDK (outside, obfuscated, not served by a registry;
 * billing is not rebuilt). Names are kept as the app calls them: a is the billing screen's class
 * name, b the context, c the app's listener. Paying a bill opens no billing screen and charges
 * nothing, so every order stays unpaid.
 */
public class a_2 {
	public String a;
	public Context b;
	public b_2 c;

	public a_2(Activity activity, b_2 listener) {
		this.b = activity;
		this.c = listener;
	}

	/** The payment source's number by ordinal, as a compiled switch over c_2 reads it. */
	public static int[] a() {
		int[] numbers = new int[c_2.values().length];
		for (c_2 source : c_2.values()) {
			numbers[source.ordinal()] = source.ordinal() + 1;
		}
		return numbers;
	}

	public void a(b bill, boolean confirm) {
	}
}
