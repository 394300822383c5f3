// Stand-in for the old collections library's HashMap (not served by any registry); it is the
// JDK's.
package com.sun.java.util.collections;

public class HashMap extends java.util.HashMap
{
}
