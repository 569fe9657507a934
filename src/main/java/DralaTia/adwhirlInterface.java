package DralaTia;

import com.adwhirl.AdWhirlLayout;

	/**
	 * Passed to AdWhirl, which needs a callback object. The generic callback here is deliberately
	 * empty.
	 */
	public class adwhirlInterface implements AdWhirlLayout.AdWhirlInterface {
	 
	 /**
	    * Required by AdWhirlInterface; does nothing.
	    */
	   @Override
	   public void adWhirlGeneric() {
	      
	   }
	}
