/** Stand-in for the vendor SDK class com.mogoo.error.MogooError: only the members the game calls; it does nothing. */
package com.mogoo.error;

public class MogooError {
}
