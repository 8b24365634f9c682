package com.e.a.a;

/** Stand-in for a Weibo sign-in SDK type (outside SDK, obfuscated name kept) that the app only holds in a field. */
public class a_2 {
}
