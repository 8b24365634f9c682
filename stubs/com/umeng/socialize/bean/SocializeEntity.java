package com.umeng.socialize.bean;

/** Stand-in for Umeng social's share record (outside SDK): a cancelled share has none. */
public class SocializeEntity {
}
