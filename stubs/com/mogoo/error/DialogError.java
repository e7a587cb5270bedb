package com.mogoo.error;

/** Stand-in for the vendor SDK class com.mogoo.error.DialogError: only the members the game calls; it does nothing. */
public class DialogError {
}
