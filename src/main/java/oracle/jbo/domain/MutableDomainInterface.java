package oracle.jbo.domain;

/**
 * Marks a domain whose value can change in place.
 */
public interface MutableDomainInterface
{
}
