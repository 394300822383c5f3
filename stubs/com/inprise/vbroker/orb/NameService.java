// Stand-in for the name service of the ORB of com.inprise.vbroker (not served by any registry): one
// in-memory table of names for this VM, seen from a root context. It resolves and binds names;
// every other member throws NO_IMPLEMENT.
package com.inprise.vbroker.orb;

import java.util.Hashtable;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CosNaming.BindingIteratorHolder;
import org.omg.CosNaming.BindingListHolder;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.NotFound;
import org.omg.CosNaming.NamingContextPackage.NotFoundReason;

public class NameService extends ObjectImpl implements NamingContextExt
{
  static Hashtable sNames = new Hashtable();

  private String mRoot;

  /**
   * @param root the context in which names are looked up, or null for the top one
   */
  NameService(String root)
  {
    mRoot = (root != null && root.length() > 0) ? root + "/" : "";
  }

  public String[] _ids()
  {
    return new String[] { NamingContextExtHelper.id() };
  }

  public NameComponent[] to_name(String name)
  {
    // Splits only at slashes and leaves every kind empty, whereas the standard to_name also splits
    // id from kind at a dot and honours escapes.
    String[] ids = name.split("/");
    NameComponent[] components = new NameComponent[ids.length];
    for (int i = 0; i < ids.length; i++)
      components[i] = new NameComponent(ids[i], "");
    return components;
  }

  public String to_string(NameComponent[] name)
  {
    // Unlike the standard to_string, this starts with the root and drops kinds. It is also the key
    // of one flat table, so binding a/b needs no context a, where a real name service reports
    // NotFound.
    StringBuffer buffer = new StringBuffer(mRoot);
    for (int i = 0; i < name.length; i++)
      buffer.append(i > 0 ? "/" : "").append(name[i].id);
    return buffer.toString();
  }

  public org.omg.CORBA.Object resolve(NameComponent[] name) throws NotFound
  {
    org.omg.CORBA.Object obj = (org.omg.CORBA.Object) sNames.get(to_string(name));
    if (obj == null)
      throw new NotFound(NotFoundReason.missing_node, name);
    return obj;
  }

  public void bind(NameComponent[] name, org.omg.CORBA.Object obj) throws AlreadyBound
  {
    synchronized (sNames)
    {
      if (sNames.get(to_string(name)) != null)
        throw new AlreadyBound();
      sNames.put(to_string(name), obj);
    }
  }

  public void bind_context(NameComponent[] name, NamingContext ctx) { throw new NO_IMPLEMENT(); }
  public void rebind(NameComponent[] name, org.omg.CORBA.Object obj) { throw new NO_IMPLEMENT(); }
  public void rebind_context(NameComponent[] name, NamingContext ctx) { throw new NO_IMPLEMENT(); }
  public void unbind(NameComponent[] name) { throw new NO_IMPLEMENT(); }
  public void list(int count, BindingListHolder list, BindingIteratorHolder iterator) { throw new NO_IMPLEMENT(); }
  public NamingContext new_context() { throw new NO_IMPLEMENT(); }
  public NamingContext bind_new_context(NameComponent[] name) { throw new NO_IMPLEMENT(); }
  public void destroy() { throw new NO_IMPLEMENT(); }
  public String to_url(String address, String name) { throw new NO_IMPLEMENT(); }
  public org.omg.CORBA.Object resolve_str(String name) { throw new NO_IMPLEMENT(); }
}
