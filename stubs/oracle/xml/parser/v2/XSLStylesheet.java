// Stand-in for the XML parser's XSL stylesheet (served only by its maker); the client only names
// the type.
package oracle.xml.parser.v2;

/**
 * Empty here, unlike the XML parser's real class, which builds and applies a stylesheet.
 */
public class XSLStylesheet
{
}
