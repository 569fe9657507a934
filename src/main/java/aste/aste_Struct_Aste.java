/*
 * A list of listings plus a flag that starts false.
 */
package aste;

import java.util.ArrayList;

public class aste_Struct_Aste {
	
	public boolean CompilatoDalServizio=false;
	public ArrayList<aste_Struct_Asta>Aste=new ArrayList<aste_Struct_Asta>();
}
