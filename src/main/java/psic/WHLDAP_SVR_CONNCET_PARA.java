package psic;

/**
 * What LDAPProcess needs to reach a directory: host, port, search base and scope.
 */
public class WHLDAP_SVR_CONNCET_PARA
{
	public String	m_ldapsvr_host;
	public int		m_ldapsvr_port;
	public String	m_searchBase;
	public int		m_dwSearchScop;
}
