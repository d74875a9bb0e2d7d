// Stand-in for the catfix hot-patch library: the marker class that patched classes refer to. It holds nothing.
package com.github.freedtice.catfix.android;

public class ClassPreverifyPreventor {
}
