/*
 * Contract that takes a service message and returns the answer message.
 */
package oracle.jbo.common;

import oracle.svcmsg.ServiceMessage;

/**
 * Handles the service messages of an application module.
 */
public interface AppModuleRequestHandler
{
  ServiceMessage doMessage(ServiceMessage msg);
}
