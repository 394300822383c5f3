/*
 * Exposes the AppModuleRequestHandler that processes a pooled module's messages.
 */
package oracle.jbo.common.ws;

import oracle.jbo.common.AppModuleRequestHandler;

/**
 * A pooled application module, seen as the handler of its messages.
 */
public interface WSApplicationModuleMarshaller
{
  AppModuleRequestHandler getAppModuleRequestHandler();
}
