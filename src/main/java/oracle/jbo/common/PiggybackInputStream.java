/*
 * An ObjectInputStream whose class lookup can be redirected. With a null module each stream class
 * resolves the default way, and PiggybackInput always builds it like that; otherwise every class
 * loads through the loader of the given module's own class.
 */
package oracle.jbo.common;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import oracle.jbo.ApplicationModule;

/**
 * Reads objects, resolving their classes through the class loader of the given module.
 */
public class PiggybackInputStream extends ObjectInputStream
{
  private ApplicationModule mAM;

  public PiggybackInputStream(ApplicationModule am, InputStream in) throws IOException
  {
    super(in);
    mAM = am;
  }

  protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
  {
    if (mAM == null)
      return super.resolveClass(desc);
    // The false argument loads the class without initializing it, and the loader is taken from the
    // module object's runtime class.
    return Class.forName(desc.getName(), false, mAM.getClass().getClassLoader());
  }
}
