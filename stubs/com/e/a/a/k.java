package com.e.a.a;

/** Stand-in for the Weibo sign-in SDK's error (outside SDK, obfuscated name kept): never raised. */
public class k {
}
