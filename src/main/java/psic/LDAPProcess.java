/*
 * Fetches certificates and related binary values from LDAP directories, with server settings read
 * from ClientConf on every call. Most public lookups run one fixed sequence on shared instance
 * state. They fill a WHLDAP_SVR_CONNCET_PARA for WHLDAP_SetSvrPara and set a filter string through
 * WHLDAP_SetFilter. They then open an anonymous connection into the conn field with
 * WHLDAP_Connect, read the first value of one attribute of the first match with WHLDAP_GetData,
 * and call WHLDAP_DisConnect. Because ldapPara, ldapFilter and conn are overwritten by each such
 * lookup, two lookups running at once on one instance would overwrite each other's settings. The
 * AA certificate methods and getCertNum open a local connection instead and may cover many
 * entries.
 */
package psic;

import netscape.ldap.LDAPConnection;
import netscape.ldap.LDAPEntry;
import netscape.ldap.LDAPSearchResults;

public class LDAPProcess 
{
	/**
	 * Holds host, port and search base copied in by WHLDAP_SetSvrPara; WHLDAP_Connect reads host
	 * and port, WHLDAP_GetData reads the base.
	 */
	private WHLDAP_SVR_CONNCET_PARA 	ldapPara;			/*连接的参数*/
	/**
	 * Its pbData string is the filter every WHLDAP_GetData search uses, so WHLDAP_SetFilter must
	 * run before each search.
	 */
	private WHLDAP_FILTER 			ldapFilter; 		/*过滤的参数*/
	private int				ldapFilterType;		/*过滤的方式*/
	/**
	 * Replaced by a new connection on every WHLDAP_Connect and closed by WHLDAP_DisConnect; the AA
	 * methods and getCertNum never touch it.
	 */
	private LDAPConnection 			conn;				/*连接ldap服务器句柄*/
	private ClientConf conf=new ClientConf();
	public LDAPProcess()
	{
		// Both holders exist from construction because the setters copy fields into them rather
		// than replacing the references.
		ldapFilter = new WHLDAP_FILTER(); 
		ldapPara = new WHLDAP_SVR_CONNCET_PARA(); 
	}
	/**
	 * com.fenvora.PSIApp passes its LDAPServer, LDAPSearchBase and LDAPPort settings. The lookups
	 * read those same keys from gdca.xml themselves, so the arguments add nothing to them.
	 */
	public LDAPProcess(String server, String base, String port)
	{
		this();
	}
	/*****************************************************************************\
	函数名:private int WHLDAP_SetSvrPara(WHLDAP_SVR_CONNCET_PARA pPara)
	函数功能:设置LDAP连接所需要的参数包括:ldap server主机名，端口，
			搜索起始点
	入口参数:	WHLDAP_SVR_CONNCET_PARA pPara:连接参数
	出口参数:	成功返回0
	\*****************************************************************************/
	private int WHLDAP_SetSvrPara(WHLDAP_SVR_CONNCET_PARA pPara)
	{
		 
		// Fields are copied, so callers may go on changing their own para object afterwards;
		// m_dwSearchScop is not copied, and WHLDAP_GetData picks the scope from dwflag instead.
		ldapPara.m_searchBase = pPara.m_searchBase; 
		ldapPara.m_ldapsvr_host = pPara.m_ldapsvr_host; 
		ldapPara.m_ldapsvr_port = pPara.m_ldapsvr_port;
		
		return(0);	
	
	}
	
	/*****************************************************************************\
	函数名:	private int WHLDAP_Connect(int dwConnectionType,int dwAuthMethod,
							String usrName, String pwd)
	函数功能:	  连接LDAP服务器并认证
	入口参数:	  usrName,pwd:认证用的用户名和口令，均为null时匿名连接;
			  dwConnectionType,dwAuthMethod:未使用
	出口参数:	  失败返回-1，成功返回0
	\*****************************************************************************/
	private int WHLDAP_Connect(int dwConnectionType,int dwAuthMethod,String usrName,String pwd)
	{ 
		try { 
		    // 1 连接LDAP SERVER 
		    conn = new LDAPConnection(); 
		    // Uses whatever host and port the last WHLDAP_SetSvrPara call stored, so that call has
		    // to come first.
		    conn.connect(ldapPara.m_ldapsvr_host,ldapPara.m_ldapsvr_port); 
		    // 2 认证用户信息，采用SIMPLE方式 
		    conn.authenticate(usrName,pwd); 
		    return 0;
		    } 
		catch(Exception e) 
		{ 
			    // Any failure in connecting or binding is reported only as -1.
			    return -1;
		} 
	}
	/*****************************************************************************\
	函数名:	private int WHLDAP_DisConnect(int dwConnectionType)
	函数功能:	  断开与LDAP服务器的连接
	入口参数:	  dwConnectionType:未使用
	出口参数:	  失败返回-1，成功返回0
	\*****************************************************************************/
	private int WHLDAP_DisConnect(int dwConnectionType)
	{ 
		try 
		{ 
			// 断开LDAP SERVER 
			conn.disconnect(); 
			return 0;
		}catch(Exception e) 
		{ 
			return -1;
		} 
	}
/*****************************************************************************\
	函数名:	private byte[] WHLDAP_GetData(String inputData,String className,int dwType,int dwflag, int dwOption)
	函数功能:	  按当前的搜索起始点和过滤条件搜索，返回第一个条目中指定属性的第一个值
	入口参数:	  inputData:要读取的属性名;
			  dwflag:1为子搜索，2为一级搜索;
			  className,dwType,dwOption:未使用
	出口参数:	  失败或没有结果时返回null
	\*****************************************************************************/
	@SuppressWarnings("deprecation")
	private byte[] WHLDAP_GetData(String inputData,String className,int dwType,int dwflag, int dwOption) 
	{
		//一级搜索，search scope：LDAPConnection.SCOPE_ONE，
		//子搜索是：LDAPConnection.SCOPE_SUB。
		if (dwflag==1)
		{
			// Callers pass LDAPConnection.SCOPE_ONE, whose value is 1, as dwflag, so their calls
			// land in this subtree branch rather than the one-level one.
			try 
			{ 
				LDAPSearchResults rs = conn.search(ldapPara.m_searchBase, 
					LDAPConnection.SCOPE_SUB, ldapFilter.pbData, null, false); 
				// With no matching entry this branch skips the return and falls through to the
				// final null.
				if (rs.hasMoreElements()) 
				{ 
				    LDAPEntry certentry = rs.next(); 
				    // Only the first value of the first entry is returned, and further matches are
				    // ignored; an entry without the attribute makes getAttribute yield null, and
				    // the resulting exception is caught below.
				    return certentry.getAttribute(inputData).getByteValueArray()[0];
				    
				} 
				
			} catch (Exception e) 
			{ 
				return null;
			} 
		}
		// Reached when dwflag is LDAPConnection.SCOPE_SUB (value 2); it searches only the direct
		// children of the base.
		if(dwflag==2)
		{
			
			try { 
			    // 搜索对象 
			    LDAPSearchResults rs = conn.search(ldapPara.m_searchBase, 
			    LDAPConnection.SCOPE_ONE, ldapFilter.pbData, null, false); 
			    if(!rs.hasMoreElements() ) 
			    return null;
			    
			    LDAPEntry entry = rs.next();
			    return entry.getAttribute(inputData).getByteValueArray()[0];
			  
			} 
			catch(Exception e) 
			{ 
				return null;
			} 
			
		}
		// Any dwflag other than 1 or 2 returns null without searching.
		return null;		
	
	

	}

	/*****************************************************************************\
	函数名:   private int WHLDAP_SetFilter(WHLDAP_FILTER pldapfilter,int dwFilterType)
	函数功能：设置过滤条件
	入口参数：pldapfilter:过滤条件，pbData为filter字符串;
			 dwFilterType:过滤的方式
	出口参数：成功返回0
	\*****************************************************************************/
	private int WHLDAP_SetFilter(WHLDAP_FILTER pldapfilter,int dwFilterType)
	{
		ldapFilter.dwSize = pldapfilter.dwSize;
		ldapFilter.pbData = pldapfilter.pbData;
		ldapFilterType = dwFilterType;
		return(0);
	}

	/*对过滤条件中的值进行转义，防止特殊字符改变过滤条件*/
	private static String escapeFilterValue(String value)
	{
		// A null value comes back as null, and Java string concatenation then writes it into the
		// filter as the text null.
		if (value == null)
			return null;
		// Each character is handled exactly once, so backslashes added here are never escaped
		// again; for example a*b(c) becomes a\2ab\28c\29.
		StringBuilder sb = new StringBuilder();
		for (char c : value.toCharArray())
		{
			switch (c)
			{
			case '\\': sb.append("\\5c"); break;
			case '*': sb.append("\\2a"); break;
			case '(': sb.append("\\28"); break;
			case ')': sb.append("\\29"); break;
			case '\0': sb.append("\\00"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/*对DN中的属性值进行转义，防止特殊字符改变DN的结构*/
	private static String escapeDNValue(String value)
	{
		if (value == null)
			return null;
		StringBuilder sb = new StringBuilder();
		int len = value.length();
		for (int i = 0; i < len; i++)
		{
			char c = value.charAt(i);
			switch (c)
			{
			// These characters would otherwise split or end an attribute value inside a DN, so
			// each gets a leading backslash.
			case ',': case '+': case '"': case '\\': case '<': case '>': case ';': case '=':
				sb.append('\\').append(c); break;
			case '\0': sb.append("\\00"); break;
			default:
				// A space or # at the start and a space at the end also need a backslash; for
				// example " a,b " becomes "\ a\,b\ ", and a lone space is escaped once, not twice.
				if ((i == 0 && (c == ' ' || c == '#')) || (i == len - 1 && c == ' '))
					sb.append('\\');
				sb.append(c);
			}
		}
		return sb.toString();
	}

	//邮件地址取ldap
	public byte[] WHLDAP_GetCertByMailAddr(long certType,String MailAddr)
	{
		// Settings are read on each call, so changes to the configuration take effect on the next
		// lookup.
		String ldapIp=conf.getParamValue("LDAPServer");
		String caname=conf.getParamValue("LDAPSearchBase");
		// A non-numeric LDAPPort value makes Integer.valueOf throw, and nothing here catches it.
		int ldapPort=Integer.valueOf(conf.getParamValue("LDAPPort")).intValue();
		
		WHLDAP_SVR_CONNCET_PARA para =new WHLDAP_SVR_CONNCET_PARA();
		para.m_dwSearchScop=LDAPConnection.SCOPE_ONE;
		para.m_ldapsvr_host=ldapIp;
		para.m_ldapsvr_port=ldapPort;
		// The configured base is used as written, without escaping.
		para.m_searchBase="casn="+caname;
		this.WHLDAP_SetSvrPara(para);
		
		WHLDAP_FILTER filter=new WHLDAP_FILTER();
		// Filter strings here carry no outer parentheses; mail a@b gives
		// &(causermail=a@b)(objectclass=causer).
		filter.pbData="&(causermail="+escapeFilterValue(MailAddr)+")(objectclass=causer)";
		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		// First phase: find the user entry for the address and read its causerid.
		byte[] data=this.WHLDAP_GetData("causerid", "causer", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_ONE, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		// No user with this address, or no directory: no certificate.
		if (data==null)
			return null;
		// Decodes the attribute bytes with the platform default charset.
		String userid=new String(data);
		// Second phase narrows the base to that user's entry, for example causerid=U1,casn=X for
		// user U1 and base X, so only that user's certificates are searched.
		para.m_searchBase="causerid="+escapeDNValue(userid)+",casn="+caname;
		this.WHLDAP_SetSvrPara(para);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		// certType 1 selects the exchange certificate and 2 the signature one; any other value
		// keeps the first-phase mail filter in filter.pbData.
		if (certType==1)//加密证书
		{
			filter.pbData="&(cacertproperty=exchange)(objectclass=cacert)";
		}
		if (certType==2)//签名证书
		{
			filter.pbData="&(cacertproperty=signature)(objectclass=cacert)";
		}
		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		byte[] certValue=this.WHLDAP_GetData("usercertificate", "cacert", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_ONE, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		return certValue;
	}
	//用户编号去ldap
	public byte[] WHLDAP_GetCertByUserid(long certType,String userid)
	{
		String ldapIp=conf.getParamValue("LDAPServer");
		String caname=conf.getParamValue("LDAPSearchBase");
		int ldapPort=Integer.valueOf(conf.getParamValue("LDAPPort")).intValue();
		
		WHLDAP_SVR_CONNCET_PARA para =new WHLDAP_SVR_CONNCET_PARA();
		para.m_dwSearchScop=LDAPConnection.SCOPE_ONE;
		para.m_ldapsvr_host=ldapIp;
		para.m_ldapsvr_port=ldapPort;
		// The user id becomes part of a DN here, so it is escaped for DNs rather than for filters.
		para.m_searchBase="causerid="+escapeDNValue(userid)+",casn="+caname;
		this.WHLDAP_SetSvrPara(para);
		
		WHLDAP_FILTER filter=new WHLDAP_FILTER();
		// For a certType other than 1 or 2, pbData keeps whatever value WHLDAP_FILTER gives it on
		// construction.
		if (certType==1)//加密证书
		{
			filter.pbData="&(cacertproperty=exchange)(objectclass=cacert)";
		}
		if (certType==2)//签名证书
		{
			filter.pbData="&(cacertproperty=signature)(objectclass=cacert)";
		}
		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		byte[] certValue=this.WHLDAP_GetData("usercertificate", "cacert", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_ONE, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		return certValue;
	}
	//证书号去ldap
	public byte[] WHLDAP_GetCertByCertID(String certsn)
	{
		String ldapIp=conf.getParamValue("LDAPServer");
		String caname=conf.getParamValue("LDAPSearchBase");
		int ldapPort=Integer.valueOf(conf.getParamValue("LDAPPort")).intValue();
		WHLDAP_SVR_CONNCET_PARA para =new WHLDAP_SVR_CONNCET_PARA();
		para.m_dwSearchScop=LDAPConnection.SCOPE_ONE;
		para.m_ldapsvr_host=ldapIp;
		para.m_ldapsvr_port=ldapPort;
		para.m_searchBase="casn="+caname;
		this.WHLDAP_SetSvrPara(para);
		
		WHLDAP_FILTER filter=new WHLDAP_FILTER();
		filter.pbData="&(cacertsn="+escapeFilterValue(certsn)+")(objectclass=cacert)";
		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		byte[] certValue=this.WHLDAP_GetData("usercertificate", "cacert", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_ONE, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		return certValue;
	}
	//从LDAP上获取crl列表
	public byte[] WHLDAP_GetCRLFromLDAP()
	{
		// Looks up the cacert entry whose cacertsn is the literal crl and returns its
		// usercertificate value.
		return WHLDAP_GetCertByCertID("crl");
	}
	
	public byte[] WHLDAP_GetSOAFromLDAP(String certsn)
	{
		// Reads LDAPServerIP and LDAPServerPort, not the LDAPServer and LDAPPort keys the
		// certificate lookups use.
		String ldapIp=conf.getParamValue("LDAPServerIP");
		String searchBase=conf.getParamValue("LDAPSOASearchBase");
		String ldapPort=conf.getParamValue("LDAPServerPort");

		WHLDAP_SVR_CONNCET_PARA para =new WHLDAP_SVR_CONNCET_PARA();
		para.m_dwSearchScop=LDAPConnection.SCOPE_ONE;
		para.m_ldapsvr_host=ldapIp;
		para.m_ldapsvr_port=new Integer(ldapPort).intValue();
		para.m_searchBase="soaprivvalue="+searchBase;
		this.WHLDAP_SetSvrPara(para);
		
		WHLDAP_FILTER filter=new WHLDAP_FILTER();
		filter.pbData="(objectclass=pvcertsn)";
		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		// Passes SCOPE_SUB (value 2) as dwflag, so this lookup uses the one-level branch of
		// WHLDAP_GetData.
		byte[] certValue=this.WHLDAP_GetData("spvcertificate", "pvcertsn", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		return certValue;
	}
	
	public byte[] WHLDAP_GetAATFromLDAP(String certsn)
	{
		String ldapIp=conf.getParamValue("LDAPServerIP");
		String searchBase=conf.getParamValue("LDAPAATSearchBase");
		String ldapPort=conf.getParamValue("LDAPServerPort");

		WHLDAP_SVR_CONNCET_PARA para =new WHLDAP_SVR_CONNCET_PARA();
		para.m_dwSearchScop=LDAPConnection.SCOPE_ONE;
		para.m_ldapsvr_host=ldapIp;
		para.m_ldapsvr_port=new Integer(ldapPort).intValue();
		para.m_searchBase="aatemplate="+searchBase;
		this.WHLDAP_SetSvrPara(para);
		
		WHLDAP_FILTER filter=new WHLDAP_FILTER();
		filter.pbData="(objectclass=tempcertsn)";
		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		byte[] certValue=this.WHLDAP_GetData("aatcertificate", "tempcertsn", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		return certValue;
	}
	
	public PKI_DATA[] WHLDAP_GetAACertFromLDAPByUserID(String userid)
	{
		String ldapIp=conf.getParamValue("LDAPServerIP");
		String searchBase=conf.getParamValue("LDAPAASearchBase");
		String ldapPort=conf.getParamValue("LDAPServerPort");
		// Opens its own connection, so it returns every matching certificate rather than only the
		// first.
		LDAPConnection conn = new LDAPConnection(); 
		try 
		{ 
		    // 1 连接LDAP SERVER 
		    // Uses a local connection, so the conn field is untouched.
		    conn.connect(ldapIp,new Integer(ldapPort)); 
		    conn.authenticate( null, null); 
		    // Batch size 0: the search waits for all its results, so getCount counts them all.
		    conn.setOption(LDAPConnection.BATCHSIZE, Integer.valueOf(0));
		    // Certificates sit one level below the user's entry, usercertid=<id>,aaac=<base>.
		    String searchDN="usercertid="+escapeDNValue(userid)+","+"aaac="+searchBase;
			LDAPSearchResults rs = conn.search(searchDN,LDAPConnection.SCOPE_ONE, "(objectclass=certsn)", null, false); 
			int i=0;
			// The array length comes from getCount, which relies on the batch-size setting above
			// to count all results.
			PKI_DATA[] buf=new PKI_DATA[rs.getCount()];
			while (rs.hasMoreElements()) 
			{ 
				LDAPEntry certentry = rs.next();
				buf[i]=new PKI_DATA();
				// An entry without accertificate throws here, and the catch then discards every
				// certificate already collected.
				byte[] buf1=certentry.getAttribute("accertificate").getByteValueArray()[0];
				buf[i].setValue(buf1);
				buf[i].setSize(buf1.length);
				i++;
			}
			conn.disconnect();
			return buf;
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			// Errors while disconnecting are ignored so that the failure result is still returned.
			try { conn.disconnect(); } catch (Exception e) { }
			return null;
		}

	}
	
	public int getCertNum(String timeString)
	{
		// Accepts a 14-character lower bound, or 29 characters where chars 0-13 are the lower
		// bound, char 14 is skipped, and chars 15-28 are the upper bound; a null string throws
		// before the try block.
		if(timeString.length()!=14&&timeString.length()!=29)
		{
			System.out.println("Time Invalid");
			return 0;
		}
		String ldapIp=conf.getParamValue("LDAPServerIP");
		String searchBase=conf.getParamValue("LDAPAASearchBase");
		String ldapPort=conf.getParamValue("LDAPServerPort");
		LDAPConnection conn = new LDAPConnection(); 
		try
		{
		    conn.connect(ldapIp,new Integer(ldapPort)); 
		    conn.authenticate( null, null);
		    conn.setOption(LDAPConnection.BATCHSIZE, Integer.valueOf(0));
		    // aaAC here and aaac elsewhere name the same attribute type, because LDAP attribute
		    // names ignore case.
		    String searchDN="aaAC="+searchBase;
			// Each usersn entry under the base is one user, and the loop adds up how many of that
			// user's certsn entries fall within the time bounds.
			LDAPSearchResults rs1 = conn.search(searchDN,LDAPConnection.SCOPE_ONE, "(objectclass=usersn)", null, false); 
			int i=0;
			while (rs1.hasMoreElements()) 
			{ 
				LDAPEntry userentry=rs1.next();
				String userid=new String(userentry.getAttribute("usercertid").getByteValueArray()[0]);
				String userDN="usercertid="+escapeDNValue(userid)+","+"aaac="+searchBase;
				if(timeString.length()==14)
				{
					String time1=timeString.substring(0, 14);
					// Compares modifytimestamp with the caller's bound as the directory orders
					// those values.
					LDAPSearchResults rs=conn.search(userDN, LDAPConnection.SCOPE_ONE,"&(modifytimestamp>="+escapeFilterValue(time1)+")(objectclass=certsn)", null, false);
					i+=rs.getCount();
				}
				else
				{
					String time1=timeString.substring(0, 14);
					String time2=timeString.substring(15, 29);
					LDAPSearchResults rs=conn.search(userDN, LDAPConnection.SCOPE_ONE,"&(modifytimestamp>="+escapeFilterValue(time1)+")(modifytimestamp<="+escapeFilterValue(time2)+")(objectclass=certsn)", null, false);
					i+=rs.getCount();
				}
			}
			conn.disconnect();
			return i;
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			try { conn.disconnect(); } catch (Exception e) { }
			// Any failure yields a count of 0, the same as finding nothing.
			return 0;
		}
		
	}
	
	
	public PKI_DATA[] WHLDAP_GetAACertFromLDAPByTime(String timeString)
	{
		if(timeString.length()!=14&&timeString.length()!=29)
		{
			System.out.println("Time Invalid");
			return null;
		}
		
		String ldapIp=conf.getParamValue("LDAPServerIP");
		String searchBase=conf.getParamValue("LDAPAASearchBase");
		String ldapPort=conf.getParamValue("LDAPServerPort");
		PKI_DATA[] buf;
		LDAPConnection conn = new LDAPConnection(); 
		try
		{
		    conn.connect(ldapIp,new Integer(ldapPort)); 
		    conn.authenticate( null, null);
		    String searchDN="aaac="+searchBase;
			LDAPSearchResults rs1 = conn.search(searchDN,LDAPConnection.SCOPE_ONE, "(objectclass=usersn)", null, false); 
			int i=0;
			// getCertNum opens its own connection and runs the same per-user searches to size the
			// array; if it counts fewer entries than this loop finds, buf[i] throws and the catch
			// returns null, and if it counts more, trailing slots stay null.
			buf=new PKI_DATA[getCertNum(timeString)];
			while (rs1.hasMoreElements()) 
			{ 
				LDAPEntry userentry=rs1.next();
				String userid=new String(userentry.getAttribute("usercertid").getByteValueArray()[0]);
				String userDN="usercertid="+escapeDNValue(userid)+","+"aaac="+searchBase;
				LDAPSearchResults rs;
				if(timeString.length()==14)
				{
					String time1=timeString.substring(0, 14);
					rs=conn.search(userDN, LDAPConnection.SCOPE_ONE,"&(modifytimestamp>="+escapeFilterValue(time1)+")(objectclass=certsn)", null, false);
				}
				else
				{
					String time1=timeString.substring(0, 14);
					String time2=timeString.substring(15, 29);
					rs=conn.search(userDN, LDAPConnection.SCOPE_ONE,"&(modifytimestamp>="+escapeFilterValue(time1)+")(modifytimestamp<="+escapeFilterValue(time2)+")(objectclass=certsn)", null, false);

				}
				while(rs.hasMoreElements())
				{
					LDAPEntry certentry = rs.next();
					buf[i]=new PKI_DATA();
					byte[] buf1=certentry.getAttribute("accertificate").getByteValueArray()[0];
					buf[i].setValue(buf1);
					buf[i].setSize(buf1.length);
					i++;
				}
			}
			conn.disconnect();
			return buf;
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			try { conn.disconnect(); } catch (Exception e) { }
			return null;
		}
	}
	
	/**
	 * Runs sample lookups and prints their lengths; any lookup that returns null makes its println
	 * throw NullPointerException.
	 */
	public static void main(String[] args) 
	{
		LDAPProcess ldaptest=new LDAPProcess();
		byte[] Data=ldaptest.WHLDAP_GetCertByMailAddr(1, "user1@mail.example");
		byte[] Data1=ldaptest.WHLDAP_GetCertByMailAddr(2, "user2@mail.example");
		byte[] Data2=ldaptest.WHLDAP_GetCertByUserid(1, "USER0001");
		byte[] Data3=ldaptest.WHLDAP_GetCertByUserid(2, "USER0001");
		byte[] Data4=ldaptest.WHLDAP_GetCertByCertID("CERT0001");
		byte[] Data5=ldaptest.WHLDAP_GetCertByCertID("CERT0002");
		byte[] Data6=ldaptest.WHLDAP_GetCRLFromLDAP();
		System.out.println(Data.length);
		System.out.println(Data1.length);
		System.out.println(Data2.length);
		System.out.println(Data3.length);
		System.out.println(Data4.length);
		System.out.println(Data5.length);
		System.out.println(Data6.length);
	}
	
	 public byte[] WHLDAP_GetPaCertFromLdap(String dn_o)
	{
		// Uses the separate PALDAP settings and a pasn= base, with the caller's name escaped into
		// a pausername filter.
		String ldapIp=conf.getParamValue("PALDAPServerIP");
		String searchBase=conf.getParamValue("PALDAPSearchBase");
		int ldapPort=Integer.valueOf(conf.getParamValue("PALDAPServerPort")).intValue();
		WHLDAP_SVR_CONNCET_PARA para =new WHLDAP_SVR_CONNCET_PARA();
		para.m_dwSearchScop=LDAPConnection.SCOPE_ONE;
		para.m_ldapsvr_host=ldapIp;
		para.m_ldapsvr_port=ldapPort;
		para.m_searchBase="pasn="+searchBase;
		this.WHLDAP_SetSvrPara(para);
		
		WHLDAP_FILTER filter=new WHLDAP_FILTER();
		
		filter.pbData="&(pausername="+escapeFilterValue(dn_o)+")(objectclass=pauser)";
			

		this.WHLDAP_SetFilter(filter, LDAPConnection.SCOPE_ONE);
		this.WHLDAP_Connect(LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_SUB, 
				null, null);
		byte[] certValue=this.WHLDAP_GetData("usercertificate", "pauser", LDAPConnection.SCOPE_ONE, LDAPConnection.SCOPE_ONE, 0);
		this.WHLDAP_DisConnect(LDAPConnection.SCOPE_ONE);
		return certValue;
		
	}

}
