package psic;

/**
 * An LDAP search filter: pbData is the filter text, dwSize its length.
 */
public class WHLDAP_FILTER
{
	public int		dwSize;
	public String	pbData;
}
