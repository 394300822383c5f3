// Stand-in for the ORB's bind options (not served by any registry); the stand-in ORB takes no
// options.
package com.inprise.vbroker.CORBA;

public class BindOptions
{
}
