// Stand-in for the ORB of com.inprise.vbroker (not served by any registry). It serves only objects
// of this VM, from in-memory tables: object_to_string and string_to_object, the name service, and
// bind to an object by its POA name and id. Every other member throws NO_IMPLEMENT.
package com.inprise.vbroker.orb;

import com.inprise.vbroker.CORBA.BindOptions;

import java.applet.Applet;
import java.util.Hashtable;
import java.util.Properties;

import org.omg.CORBA.*;
import org.omg.CORBA.ORBPackage.InvalidName;

public class ORB extends org.omg.CORBA.ORB
{
  static Hashtable sObjects = new Hashtable();
  static Hashtable sBound = new Hashtable();

  private Properties mProps;

  protected void set_parameters(String[] args, Properties props)
  {
    mProps = props;
  }

  protected void set_parameters(Applet app, Properties props)
  {
    mProps = props;
  }

  /**
   * The name service is rooted at the context that the property SVCnameroot names, if set.
   */
  public org.omg.CORBA.Object resolve_initial_references(String name) throws InvalidName
  {
    // Only NameService is served; a real ORB also resolves other initial references such as
    // RootPOA. Each call here returns a new NameService.
    if (!"NameService".equals(name))
      throw new InvalidName(name);
    return new NameService(mProps.getProperty("SVCnameroot"));
  }

  public String object_to_string(org.omg.CORBA.Object obj)
  {
    synchronized (sObjects)
    {
      // The string is a counter, so one object gets a new string on each call, and only this VM's
      // table can resolve it, whereas a real ORB encodes the reference itself after IOR:.
      String ior = "IOR:" + sObjects.size();
      sObjects.put(ior, obj);
      return ior;
    }
  }

  public org.omg.CORBA.Object string_to_object(String ior)
  {
    return find(sObjects, ior);
  }

  /**
   * Serves an object under its POA name and id.
   */
  public void register(String poaName, byte[] id, org.omg.CORBA.Object obj)
  {
    sBound.put(poaName + ":" + new String(id), obj);
  }

  /**
   * Every object is in this VM, so the host is not needed to find one.
   */
  public org.omg.CORBA.Object bind(String poaName, byte[] id, String host, BindOptions options)
  {
    return find(sBound, poaName + ":" + new String(id));
  }

  static org.omg.CORBA.Object find(Hashtable table, String key)
  {
    org.omg.CORBA.Object obj = (org.omg.CORBA.Object) table.get(key);
    if (obj == null)
      throw new OBJECT_NOT_EXIST(key);
    return obj;
  }

  public String[] list_initial_services() { throw new NO_IMPLEMENT(); }
  public NVList create_list(int a0) { throw new NO_IMPLEMENT(); }
  public NamedValue create_named_value(String a0, Any a1, int a2) { throw new NO_IMPLEMENT(); }
  public ExceptionList create_exception_list() { throw new NO_IMPLEMENT(); }
  public ContextList create_context_list() { throw new NO_IMPLEMENT(); }
  public Context get_default_context() { throw new NO_IMPLEMENT(); }
  public Environment create_environment() { throw new NO_IMPLEMENT(); }
  public org.omg.CORBA.portable.OutputStream create_output_stream() { throw new NO_IMPLEMENT(); }
  public void send_multiple_requests_oneway(Request[] a0) { throw new NO_IMPLEMENT(); }
  public void send_multiple_requests_deferred(Request[] a0) { throw new NO_IMPLEMENT(); }
  public boolean poll_next_response() { throw new NO_IMPLEMENT(); }
  public Request get_next_response() { throw new NO_IMPLEMENT(); }
  public TypeCode get_primitive_tc(TCKind a0) { throw new NO_IMPLEMENT(); }
  public TypeCode create_struct_tc(String a0, String a1, StructMember[] a2) { throw new NO_IMPLEMENT(); }
  public TypeCode create_union_tc(String a0, String a1, TypeCode a2, UnionMember[] a3) { throw new NO_IMPLEMENT(); }
  public TypeCode create_enum_tc(String a0, String a1, String[] a2) { throw new NO_IMPLEMENT(); }
  public TypeCode create_alias_tc(String a0, String a1, TypeCode a2) { throw new NO_IMPLEMENT(); }
  public TypeCode create_exception_tc(String a0, String a1, StructMember[] a2) { throw new NO_IMPLEMENT(); }
  public TypeCode create_interface_tc(String a0, String a1) { throw new NO_IMPLEMENT(); }
  public TypeCode create_string_tc(int a0) { throw new NO_IMPLEMENT(); }
  public TypeCode create_wstring_tc(int a0) { throw new NO_IMPLEMENT(); }
  public TypeCode create_sequence_tc(int a0, TypeCode a1) { throw new NO_IMPLEMENT(); }
  public TypeCode create_recursive_sequence_tc(int a0, int a1) { throw new NO_IMPLEMENT(); }
  public TypeCode create_array_tc(int a0, TypeCode a1) { throw new NO_IMPLEMENT(); }
  public Any create_any() { throw new NO_IMPLEMENT(); }
}
