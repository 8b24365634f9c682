package com.e.a.a;

/** Stand-in for the Weibo sign-in SDK's exception (outside SDK, obfuscated name kept): never raised. */
public class l extends Exception {
}
