package com.tencent.tauth;

/** Stand-in for QQ Connect's error (outside SDK; see Tencent): the stand-in never fails. */
public class UiError {
}
