/** Stand-in for the vendor SDK class com.mogoo.mg.Mogoo: only the members the game calls; it does nothing. */
package com.mogoo.mg;

public class Mogoo {
}
