/*
 * Holds a message list, created empty so callers can append.
 */
package aste;

import java.util.ArrayList;

public class aste_Struct_Messaggi {
	public  ArrayList<aste_Struct_Messaggio> ElencoMessaggi=new ArrayList<aste_Struct_Messaggio>();

}
