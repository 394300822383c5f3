package oracle.jbo.client.remote;

import java.util.Enumeration;
import java.util.Hashtable;

import oracle.jbo.common.JboNameUtil;

class RootAppModuleHelper {
  private int amId = 0;
  private Hashtable mAMTable = new Hashtable(10);

  //
  // The VM environment. Can be explicitely set.
  //
  private Hashtable mEnv = null;

  //
  // Optional user data table. Can be explicitely set.
  //
  private Hashtable mUserData = null;

  RootAppModuleHelper(Hashtable env) {
    mEnv = env;
  }

  String makeInstanceName(String defName) {
    // The counter belongs to this helper and grows with every call, so names are unique only
    // within one helper: "<flattened name>|0", then "|1", and so on.
    return JboNameUtil.flattenName(defName) + "|" + amId++;
  }

  //
  // Register the given Appliation Module instance in this VM (very basic list
  // containing ApplicationModule instances mapped to the full name String used as
  // key).
  //
  protected void registerAM(ApplicationModuleImpl am) {
    // The first registration wins. A later module with the same full name is ignored, not swapped
    // in.
    if (findAM(am.getFullName()) == null)
      mAMTable.put(am.getFullName(), am);
  }

  protected ApplicationModuleImpl findAM(String amFullName) {
    // Returns null when no module is registered under the name.
    return (ApplicationModuleImpl) mAMTable.get(amFullName);
  }

  protected Enumeration getAMs() {
    return mAMTable.elements();
  }

  protected ApplicationModuleImpl removeAM(String amFullName) {
    return (ApplicationModuleImpl)mAMTable.remove(amFullName);
  }

  //
  // Get JboEnv associated to this JBO (application module).
  //
  Hashtable getEnvironment() {
    return mEnv;
  }

  //
  // Set environment parameters.
  //
  void setEnvironment(Hashtable userEnv) {
    mEnv = userEnv;
  }

  //
  // Get user data associated to this JBO (application module).
  //
  Hashtable getUserData() {
    // Delayed allocation.
    if (mUserData == null) {
      mUserData = new Hashtable(10);
    }
    return mUserData;
  }

  //
  // Set user data.
  //
  void setUserData(Hashtable userData) {
    mUserData = userData;
  }
}
