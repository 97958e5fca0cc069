/*
 * Holds two final strings, set once by the constructor.
 */
package com.BriveDex;

public class Sci {

final String s1;
final String s2;

public Sci(String s1,String s2)
{
	this.s1=s1;
	this.s2=s2;
}


}
