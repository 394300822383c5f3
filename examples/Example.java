/*
 * Exercises the client from outside: a composite key is written to its string form and parsed
 * back. Then a root module is created through the CORBA home from a context whose environment asks
 * for the colocated connection mode. A nested module is created under it, and both are removed,
 * nested first.
 */
import java.util.Hashtable;

import oracle.jbo.ApplicationModule;
import oracle.jbo.JboContext;
import oracle.jbo.Key;
import oracle.jbo.client.remote.ApplicationModuleImpl;
import oracle.jbo.client.remote.corba.vb.VBrokerApplicationModuleHome;

/**
 * Uses the library as a caller would: a key in its string form and back, and a module with a
 * nested module created through the CORBA home, in the same VM as the server.
 */
public class Example
{
  public static void main(String[] args) throws Exception
  {
    Key key = new Key(new Object[] { "SCOTT", Integer.valueOf(7788) });
    String keyString = key.toStringFormat();
    Key back = new Key(keyString);
    System.out.println("key " + key + " comes back as " + back + ", equal: " + key.equals(back));

    final Hashtable env = new Hashtable();
    // JboEnvUtil.getConnectionMode parses "1" as CONNECTION_MODE_COLOCATED.
    env.put("ConnectionMode", "1");
    env.put("ApplicationModuleDefName", "example.EmpModule");
    JboContext ctx = new JboContext()
    {
      public Hashtable getEnvironment()
      {
        return env;
      }
    };
    ApplicationModule am = new VBrokerApplicationModuleHome(ctx, "ExampleServer").create();
    // getFullName is not on the ApplicationModule interface, hence the cast to the remote client
    // class.
    System.out.println("module " + ((ApplicationModuleImpl) am).getFullName());
    ApplicationModule nested = am.createApplicationModule(null, "example.DeptModule");
    System.out.println("nested module " + ((ApplicationModuleImpl) nested).getFullName());
    nested.remove();
    am.remove();
    System.out.println("both modules removed");
  }
}
