/*
 * Error for an XML file that cannot be read, with messages from CSMessageBundle; one constructor
 * takes any code, the other uses 26001 with the file name.
 */
package oracle.jbo;

/**
 * The NoXMLFileException is thrown when the XML file
 * cannot be read.
 */

public class NoXMLFileException extends PersistenceException
{
  static final long serialVersionUID = 2412134521687873751L;

  public NoXMLFileException(String errorCode, Object[] params)
  {
    super(CSMessageBundle.class, errorCode, params);
  }

  public NoXMLFileException(String fileName)
  {
    super(CSMessageBundle.class, "26001", new Object[] { fileName });
  }
}
