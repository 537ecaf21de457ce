/*
 * Wraps a remote PKI service, reached through the CORBA naming service, in a Java facade whose
 * methods each return an int status. The constructor reads ClientConf and, if configured, first
 * asks a scheduler object for the server's host and port. It then resolves the server stub into
 * PSIRef and sets PSIInitFlag only when that lookup succeeds. Every public method follows one
 * path: validate inputs locally and return a negative -170xx code, copy the caller's types into
 * PSI_* CORBA structures, refuse with CORBAINITERROR if no stub was obtained, and make the remote
 * call. Only on a zero result is holder output copied back into caller-supplied objects through
 * the shared DataConvert. Any exception from the remote step becomes CORBACOMERROR, and nonzero
 * server results are returned unchanged.
 */
package psic;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import org.omg.CosNaming.NamingContext;
import org.omg.CosNaming.NamingContextHelper;

import psi.CRL_LIST;
import psic.MTEchoPackage.MTEcho_PKI_DATAHolder;
import psic.PSIPackage.PSI_ATTRIBUTES;
import psic.PSIPackage.PSI_ATTR_CERTINFOHolder;
import psic.PSIPackage.PSI_ATTR_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERTREQ_INFO;
import psic.PSIPackage.PSI_CERT_POLICY;
import psic.PSIPackage.PSI_CRL_LIST;
import psic.PSIPackage.PSI_EXTENTIONS;
import psic.PSIPackage.PSI_NAME_INFO;
import psic.PSIPackage.PSI_PA_CERTINFOHolder;
import psic.PSIPackage.PSI_PA_CERTREQ_INFO;
import psic.PSIPackage.PSI_PKI_BITS;
import psic.PSIPackage.PSI_PKI_CRLINFOHolder;
import psic.PSIPackage.PSI_PKI_DATA;
import psic.PSIPackage.PSI_PKI_DATAHolder;

/**
 * An instance can be used only if its own constructor obtained the stub. Nothing later retries the
 * lookup, so a failed construction leaves every method returning CORBAINITERROR.
 */
public class PSIJni {

	/**
	 * Remote stub for the PKI server. It stays null unless the naming lookup at the end of the
	 * constructor narrows successfully.
	 */
	private PSI PSIRef;
	/**
	 * Every public method tests this before touching PSIRef. It starts false, is set true only
	 * after a non-null narrow, and is never reset.
	 */
	private boolean	PSIInitFlag		= false;
	
	/**
	 * Local status codes, all negative and grouped from -17000. CORBAINITERROR means no stub was
	 * obtained and CORBACOMERROR means the remote call threw. The others report a missing or
	 * invalid argument found before any remote call. Zero from the server means success.
	 */
	private final static int CORBAINITERROR				= -17000 ;
	private final static int CORBACOMERROR				= -17001 ;
	private final static int CERT_IS_EMPTY				= -17002 ;
	private final static int INDATA_IS_EMPTY			= -17003 ; 
	private final static int ENCCERT_NUM_ERROR			= -17004 ; 
	private final static int CLEARTEXT_IS_EMPTY			= -17005 ;
	private final static int SIGNDATA_IS_EMPTY			= -17006 ; 
	private final static int INCRL_IS_EMPTY				= -17007 ; 
	private final static int RANDOM_LEN_ERROR			= -17008 ; 
	private final static int CERTREQINFO_IS_EMPTY		= -17009 ; 
	private final static int CERTREQ_IS_EMPTY			= -17010 ; 
	private final static int LABEL_IS_EMPTY				= -17011 ; 
	private final static int PUBKEY_IS_EMPTY			= -17012 ; 
	private final static int PRIVKEY_IS_EMPTY			= -17013 ; 
	private final static int CRLLIST_IS_EMPTY			= -17014 ; 
	private final static int RSAKEY_SIZE_ERROR			= -17015 ; 
	private final static int SYMMKEY_IS_EMPTY			= -17016 ; 
	private final static int CERTPOLICY_IS_EMPTY		= -17017 ; 
	private final static int INSTAMPDATA_IS_EMPTY		= -17018 ; 
	private final static int VALID_DAYS_IS_ERROR		= -17019 ; 
	private final static int ATTR_REQINFO_IS_EMPTY 		= -17020 ;
	private final static int ATTRCERT_IS_EMPYT 			= -17021 ;
	private final static int OUT_PARAM_IS_EMPTY			= -17021 ;
	
	private final static int CN_CNT						= 3 ;
	private static final int MAX_TEXT_SIZE              = 128;
	/**
	 * Fixed width of each revoke-time buffer built by fillBytes in pkiSignCRL. For example, a
	 * 15-byte time string is sent as those 15 bytes followed by 5 zero bytes.
	 */
	private final static int MAX_TIME_SIZE				= 20;

	/**
	 * Shared converter that copies CORBA holder results into the caller's output objects. It is
	 * used only after a call returns 0.
	 */
	private DataConvert datacvt = new DataConvert ();

	/**
	 * Performs up to two naming lookups, one for the scheduler and one for the PKI server. Any
	 * exception is caught and printed, so construction never fails outright, but PSIInitFlag then
	 * stays false.
	 */
	public PSIJni () {
		// A null argument array means ORB.init takes its settings only from the Properties built
		// below.
		String[] INIT_Param = null;
		String ORB_Host = "";
		String ORB_Port = "";
		String isScheduler = "";
		try {
			ClientConf conf = new ClientConf ();
			ORB_Host	= conf.getParamValue ("ORB_Host");
			ORB_Port 	= conf.getParamValue ("ORB_Port");
			// Boolean.valueOf yields true only for the text "true", ignoring case, so any other
			// value, including an empty one, skips the scheduler branch.
			isScheduler	= conf.getParamValue("ISScheduler").trim().toLowerCase();
			
			boolean isFlag = false;
			try {
				isFlag = Boolean.valueOf (isScheduler).booleanValue ();
			}
			catch (Exception err) {
				
			}

			// One Properties object serves both ORB.init calls. Port and host set for the
			// scheduler lookup are overwritten or reused by the second lookup.
			Properties prop = new Properties();   
			if (isFlag) {
				// ask the scheduler for the address of the PKI server
				org.omg.CORBA.ORB orbMT = null;
				org.omg.CORBA.Object objMT = null;
				org.omg.CosNaming.NamingContext ncRefMT;
				org.omg.CosNaming.NameComponent nccontMT;
				org.omg.CosNaming.NameComponent ncobjMT;
				org.omg.CosNaming.NameComponent[] pathMT;
				psic.MTEcho MTRef;
			
				int	flag = -1;

				// A missing or empty configured port falls back to 8888 for the scheduler's naming
				// service.
				if (ORB_Port != null && ORB_Port.length () > 0) {
					prop.setProperty ("org.omg.CORBA.ORBInitialPort", ORB_Port);
				}
				else {
					prop.setProperty ("org.omg.CORBA.ORBInitialPort", "8888");
				}
				if (ORB_Host != null && ORB_Host.length () > 0) {
					prop.setProperty ("org.omg.CORBA.ORBInitialHost", ORB_Host);   
				}
				// The configured host and port are cleared after being used to find the scheduler.
				// In scheduler mode, the PKI server address must therefore come from MT_GetServer,
				// or the lookup below is skipped.
				ORB_Host = "";
				ORB_Port = "";

				// A separate ORB is created for the scheduler query, using the configured address
				// set above.
				orbMT = org.omg.CORBA.ORB.init(INIT_Param, prop);
				objMT = orbMT.resolve_initial_references("NameService");
				ncRefMT = NamingContextHelper.narrow(objMT);
				nccontMT = new org.omg.CosNaming.NameComponent("Wellhope", "Context");
				ncobjMT= new org.omg.CosNaming.NameComponent("MTServer", "Object");
				pathMT = new org.omg.CosNaming.NameComponent[]{ nccontMT, ncobjMT };
				// Resolves the name path Wellhope (Context) / MTServer (Object). A missing binding
				// throws, which lands in the outer catch and leaves the instance unconnected.
				MTRef = MTEchoHelper.narrow( ncRefMT.resolve(pathMT) );
				if (MTRef != null) {
					MTEcho_PKI_DATAHolder	corba_o_ServerIP	= new MTEcho_PKI_DATAHolder();
					MTEcho_PKI_DATAHolder	corba_o_ServerPort	= new MTEcho_PKI_DATAHolder();

					PKI_DATA server_ip		= new PKI_DATA ();
					PKI_DATA server_port	= new PKI_DATA ();

					// The scheduler fills two holders with the server IP and port. Only a zero
					// return replaces ORB_Host and ORB_Port; any other result leaves them empty.
					flag = MTRef.MT_GetServer  (corba_o_ServerIP, corba_o_ServerPort);
					if (flag == 0) {
						datacvt.convert (corba_o_ServerIP, server_ip);
						datacvt.convert (corba_o_ServerPort, server_port);
										
						// Values are trimmed so padding in the returned data does not end up in
						// the ORB properties.
						ORB_Host = server_ip.getValueString ().trim ();
						ORB_Port = server_port.getValueString ().trim ();
					}
				}
				MTRef = null;
			}

			// Second pass: this port comes from the scheduler in scheduler mode, or from the
			// configuration otherwise, with 8888 as the fallback.
			if (ORB_Port != null && ORB_Port.length () > 0) {
				prop.setProperty ("org.omg.CORBA.ORBInitialPort", ORB_Port);
			}
			else {
				prop.setProperty ("org.omg.CORBA.ORBInitialPort", "8888");
			}

			// The server lookup happens only with a non-empty host. Without a configured ORB_Host,
			// or without a scheduler answer, the instance stays unconnected.
			if (ORB_Host != null && ORB_Host.length () > 0) {
				prop.setProperty ("org.omg.CORBA.ORBInitialHost", ORB_Host);

				org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init(INIT_Param, prop);
				org.omg.CORBA.Object objRef = orb.resolve_initial_references("NameService");
				NamingContext ncRef = NamingContextHelper.narrow(objRef);
				org.omg.CosNaming.NameComponent nccont= new org.omg.CosNaming.NameComponent("Wellhope", "Context");
				org.omg.CosNaming.NameComponent ncobj= new org.omg.CosNaming.NameComponent("PKIServer", "Object");
			
				org.omg.CosNaming.NameComponent[] path = new org.omg.CosNaming.NameComponent[]{ nccont, ncobj };

			   	// Resolves Wellhope (Context) / PKIServer (Object) and narrows it to the PSI
			   	// interface. Success here is the only way PSIInitFlag becomes true.
			   	PSIRef = PSIHelper.narrow( ncRef.resolve(path) );
				if (PSIRef != null) PSIInitFlag = true;
			}

		} catch ( Exception e ) {
		   	// The error goes to standard output, and the caller receives a usable object whose
		   	// calls all return CORBAINITERROR.
		   	System.out.println("PSIJni Initialize Failed! Caught Error:"+ e );
		}
	}
	
	/**
	 * Forwards straight to the server with no local checks. The result is the server's code, or
	 * one of the two CORBA codes.
	 */
	public int pkiInit() {
		int relvar;
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiInit (); 
			return relvar;
		} catch ( Exception e ) {
			return CORBACOMERROR;
		}
	}
	
	/**
	 * Counterpart to pkiInit, forwarded the same way.
	 */
	public int pkiEnd () {
		int relvar;
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiEnd (); 
			return relvar;
		} catch ( Exception e ) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Only i_inCert is validated and forwarded. The trust certificate, chain and CRL arguments are
	 * not read, and the server receives zero-length data for all three.
	 */
	public int pkiCheckCert (PKI_DATA i_inCert, PKI_DATA i_trustCert, 
								PKI_DATA i_certsChain, PKI_DATA i_crl) {
		int relvar;
		if (i_inCert == null ||	i_inCert.getValue () == null ||
			i_inCert.getValue ().length <= 0) 
			return CERT_IS_EMPTY;

		// One zero-length array backs all three empty PSI_PKI_DATA values.
		byte b_nil[] = new byte[0]; 
		// The size sent is whatever getSize reports; it is not recomputed from the array length
		// checked above.
		PSI_PKI_DATA corba_i_inCert = 
			new PSI_PKI_DATA (i_inCert.getSize (), i_inCert.getValue ());
		PSI_PKI_DATA corba_i_trustCert = 
			new PSI_PKI_DATA ( 0, b_nil );
		PSI_PKI_DATA corba_i_certsChain = 
			new PSI_PKI_DATA ( 0, b_nil );
		PSI_PKI_DATA corba_i_crl = 
			new PSI_PKI_DATA ( 0, b_nil );
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;

	    	relvar = PSIRef.psi_pkiCheckCert (corba_i_inCert, corba_i_trustCert, 
			    							  corba_i_certsChain, corba_i_crl); 
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}
	
	/**
	 * Validates the certificate before the data, so when both are empty the result is
	 * CERT_IS_EMPTY. The algorithm number is passed through unchecked.
	 */
	public int pkiSealEnvelope (	PKI_DATA i_encCert, int i_symmAlgo, 
									PKI_DATA i_inData, PKI_DATA o_outData) {

		int relvar;

		if (i_encCert == null || i_encCert.getValue () == null ||
			i_encCert.getValue ().length <= 0) 
			return CERT_IS_EMPTY;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_encCert = 
			new PSI_PKI_DATA (i_encCert.getSize (), i_encCert.getValue ());
		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiSealEnvelope (corba_i_encCert, i_symmAlgo, corba_i_inData, corba_o_outData); 
        	if (relvar == 0) {
				// On a nonzero result o_outData is left exactly as the caller passed it.
				datacvt.convert (corba_o_outData, o_outData);
        	}
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}

	/**
	 * The label check calls length() outside the try, so a null label raises NullPointerException
	 * to the caller, while an empty one returns LABEL_IS_EMPTY. The password is forwarded
	 * unchecked.
	 */
	public int pkiOpenEnvelope(	String i_decKeyLabel, String i_passwd, 
								PKI_DATA i_inData, PKI_DATA o_outData) {
		
		int relvar;

		if (i_decKeyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_inData == null || i_inData.getValue () == null || 
		    i_inData.getValue ().length <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiOpenEnvelope (i_decKeyLabel, i_passwd, corba_i_inData, corba_o_outData); 
        	if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
        	}
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}

	/**
	 * Checks run in this order: array non-empty, first certificate non-empty, count equal to array
	 * length, then input data. For example, three certificates with i_encCertscount 2 return
	 * ENCCERT_NUM_ERROR.
	 */
	public int pkiSealEnvelopeEx(	PKI_DATA i_encCerts[], int i_encCertscount, 
									int i_symmAlgo, PKI_DATA i_inData, PKI_DATA o_outData) {
		int relvar;
		if (i_encCerts.length <= 0) 
			return CERT_IS_EMPTY;
		if (i_encCerts[0] == null || i_encCerts[0].getValue () == null ||
			i_encCerts[0].getValue ().length <= 0) 
			return CERT_IS_EMPTY;

		if (i_encCerts.length != i_encCertscount) 
			return ENCCERT_NUM_ERROR;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_encCerts[] = new PSI_PKI_DATA[i_encCertscount];

		// Only element 0 was validated. Later elements are copied as they are, so a null one
		// raises NullPointerException here, before the try.
		for (int i = 0; i < i_encCertscount; i++)
		{
			corba_i_encCerts[i] =	new PSI_PKI_DATA (i_encCerts[i].getSize (), 
													  i_encCerts[i].getValue ());
		}

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	// The count is sent alongside the array; the check above guarantees the two agree.
	    	relvar = PSIRef.psi_pkiSealEnvelopeEx (corba_i_encCerts, i_encCertscount, i_symmAlgo, corba_i_inData, corba_o_outData); 
        	if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
        	}
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}

	/**
	 * The label must be non-empty and the data present. The key password and algorithm number go
	 * to the server unchecked, and a signature comes back only on success.
	 */
	public int pkiSignData (	String i_keyLabel, String i_keyPasswd, int i_algoType, 
								PKI_DATA i_inData, PKI_DATA o_outData) {
		int relvar;
		if (i_keyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_inData == null || i_inData.getValue () == null || 
			i_inData.getValue ().length <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiSignData (i_keyLabel, i_keyPasswd, i_algoType, 
										 	 corba_i_inData, corba_o_outData); 
        	if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
        	}
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}

	/**
	 * Returns only the server's verdict; no output object is filled.
	 */
	public int pkiVerifyData ( PKI_DATA i_checkCert, PKI_DATA i_signature ) {
		int relvar;
		if (i_checkCert == null || i_checkCert.getValue () == null ||
			i_checkCert.getValue ().length <= 0)
			return CERT_IS_EMPTY; 

		if (i_signature == null || i_signature.getValue () == null || 
			i_signature.getValue ().length <= 0)
			return SIGNDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_checkCert = 
			new PSI_PKI_DATA (i_checkCert.getSize (), i_checkCert.getValue ());
		PSI_PKI_DATA corba_i_signature = 
			new PSI_PKI_DATA (i_signature.getSize (), i_signature.getValue ());

		try {    	
			if(PSIInitFlag == false)
				return CORBAINITERROR;
		    relvar = PSIRef.psi_pkiVerifyData (corba_i_checkCert, corba_i_signature); 
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}

	/**
	 * Same checks and shape as pkiSignData, but it invokes the server's separate signature
	 * operation.
	 */
	public int pkiGetSignature(	String i_keyLabel, String i_keyPasswd, int i_algoType, 
								PKI_DATA i_inData, PKI_DATA o_outData ) {
		
		int relvar;

		if (i_keyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_inData == null || i_inData.getValue () == null || 
			i_inData.getValue ().length <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
 		    relvar = PSIRef.psi_pkiGetSignature (i_keyLabel, i_keyPasswd, i_algoType, 
												 corba_i_inData, corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch ( Exception e ){
			return CORBACOMERROR;
		}
	}
	
	/**
	 * The three checks run in order, certificate then clear text then signature, and the first
	 * empty one decides the returned code.
	 */
	public int pkiVerifySignature(	int i_algoType, PKI_DATA i_checkCert, 
									PKI_DATA i_clearText, PKI_DATA i_signature) {
		int relvar;
		if (i_checkCert == null || i_checkCert.getValue () == null ||
			i_checkCert.getValue ().length <= 0)
			return CERT_IS_EMPTY; 

		if (i_clearText == null || i_clearText.getValue () == null || 
			i_clearText.getValue ().length <= 0) 
			return CLEARTEXT_IS_EMPTY;	

		if (i_signature == null || i_signature.getValue () == null || 
			i_signature.getValue ().length <= 0)
			return SIGNDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_checkCert = 
			new PSI_PKI_DATA (i_checkCert.getSize (), i_checkCert.getValue ());
		PSI_PKI_DATA corba_i_clearText = 
			new PSI_PKI_DATA (i_clearText.getSize (), i_clearText.getValue ());
		PSI_PKI_DATA corba_i_signature = 
			new PSI_PKI_DATA (i_signature.getSize (), i_signature.getValue ());
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiVerifySignature(i_algoType, corba_i_checkCert, 
												   corba_i_clearText, corba_i_signature); 
			return relvar;        	
		} 
		catch ( Exception e ) {
			return CORBACOMERROR;
		}
	}
	/**
	 * The certificate information comes back as raw PKI_DATA, not as a parsed structure.
	 */
	public int pkiGetCertInfo (PKI_DATA i_inData, PKI_DATA o_certInfo) {
		
		int relvar;

		if (i_inData == null || i_inData.getValue () == null || 
			i_inData.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_certInfo = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
 		    relvar = PSIRef.psi_pkiGetCertInfo (corba_i_inData, corba_o_certInfo); 
            if (relvar == 0) {
				datacvt.convert (corba_o_certInfo, o_certInfo);
			}
			return relvar;
		}
		catch ( Exception e ) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Sends one CRL to the server; the method only reports the server status.
	 */
	public int pkiUpdateCRLData (PKI_DATA i_inCRL) {
		int relvar;
		if (i_inCRL == null || i_inCRL.getValue () == null ||
			i_inCRL.getValue ().length <= 0)
			return INCRL_IS_EMPTY;

		PSI_PKI_DATA corba_i_inCRL = 
			new PSI_PKI_DATA (i_inCRL.getSize (), i_inCRL.getValue ());
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
		    relvar = PSIRef.psi_pkiUpdateCRLData (corba_i_inCRL); 
			return relvar;        	
		}
		catch ( Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The result arrives in a CRL-info holder and is converted into the caller's PKI_CRLINFO
	 * through a DataConvert overload for that type.
	 */
	public int pkiGetCRLInfo (PKI_DATA i_inCRL, PKI_CRLINFO o_crlInfo) {

		int relvar;

		if (i_inCRL == null || i_inCRL.getValue () == null || 
			i_inCRL.getValue ().length <= 0) 
			return INCRL_IS_EMPTY;
	    PSI_PKI_DATA corba_i_inCRL = 
			new PSI_PKI_DATA (i_inCRL.getSize (), i_inCRL.getValue ());
		PSI_PKI_CRLINFOHolder corba_o_crlInfo = new PSI_PKI_CRLINFOHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
        	relvar = PSIRef.psi_pkiGetCRLInfo (corba_i_inCRL, corba_o_crlInfo);
            if (relvar == 0) {
				datacvt.convert (corba_o_crlInfo, o_crlInfo);
			}
        	return relvar;
		}
		catch ( Exception e) {
			return CORBACOMERROR;
		}
	}
	
	/**
	 * The hash algorithm number is passed through unchecked; only empty input is rejected locally.
	 */
	public int pkiHashData (int i_hashAlgo, PKI_DATA i_inData, PKI_DATA o_outData) {
		int relvar;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length <= 0)  
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {    	
			if(PSIInitFlag == false)
				return CORBAINITERROR;
		    relvar = PSIRef.psi_pkiHashData (i_hashAlgo, corba_i_inData, corba_o_outData); 
			if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;        	
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Zero or a negative length returns RANDOM_LEN_ERROR. No upper limit is checked here.
	 */
	public int pkiGenerateRandom (int i_length, PKI_DATA o_outData) {

		int relvar;

		if (i_length <= 0)
			return RANDOM_LEN_ERROR;

		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
	    	relvar = PSIRef.psi_pkiGenerateRandom (i_length, corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Encodes the bytes on the server; empty input is rejected locally with INDATA_IS_EMPTY.
	 */
	public int pkiBase64Encode (PKI_DATA i_inData, PKI_DATA o_outData) {
		
		int relvar;

		if (i_inData == null || i_inData.getValue () == null || 
			i_inData.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
		    relvar = PSIRef.psi_pkiBase64Encode (corba_i_inData, corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch ( Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Mirror of pkiBase64Encode, calling the server's decode operation with the same checks.
	 */
	public int pkiBase64Decode (PKI_DATA i_inData, PKI_DATA o_outData) {

    	int relvar;

		if (i_inData == null || i_inData.getValue () == null || 
			i_inData.getValue ().length <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiBase64Decode (corba_i_inData, corba_o_outData); 
			if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e){
			return CORBACOMERROR;
		}
	}

	/**
	 * Only the label is checked locally; whether the password fits the key is decided by the
	 * server.
	 */
	public int pkiCheckPrivKey (String i_keyLabel, String i_passwd) {
		int relvar;
		if (i_keyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
    		relvar = PSIRef. psi_pkiCheckPrivKey (i_keyLabel,i_passwd); 
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The old and new passwords are forwarded unchecked, including null or empty values.
	 */
	public int pkiChangePrivKeyPasswd ( String i_privKeyLabel,
    									String i_oldPasswd, String i_newPasswd) {
    	
		int relvar;

		if (i_privKeyLabel.length () <= 0) 
			return LABEL_IS_EMPTY;

		try {		
			if(PSIInitFlag == false)
				return CORBAINITERROR;
      		relvar = PSIRef.psi_pkiChangePrivKeyPasswd (i_privKeyLabel,
													  	i_oldPasswd,i_newPasswd); 
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The type value selects what the server reads and is not checked here. Output is filled only
	 * on success.
	 */
	public int pkiReadLabel (String label, int type, PKI_DATA o_outData) {
	
		int relvar;

		if (label.length () <= 0) 
			return LABEL_IS_EMPTY;

		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
        	relvar = PSIRef.psi_pkiReadLabel (label, type, corba_o_outData); 
            if (relvar == 0) {
			    datacvt.convert (corba_o_outData, o_outData);
            }
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Both the label and the data must be present. The type and mode numbers go through unchanged.
	 */
	public int pkiWriteLabel (String label, int type, int mode, PKI_DATA i_inData) {
		int relvar;
		if (label.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
		    relvar = PSIRef.psi_pkiWriteLabel (label, type, mode, corba_i_inData); 
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Needs only a non-empty label; the type is passed through.
	 */
	public int pkiDeleteLabel (String label, int type) {
		
		int relvar;
		if (label.length () <= 0)
			return LABEL_IS_EMPTY;
		try {		
			if(PSIInitFlag == false)
				return CORBAINITERROR;
		    relvar = PSIRef.psi_pkiDeleteLabel (label, type); 
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

    /**
     * The request counts as empty only if the whole object, its nameInfo, or the country array is
     * null. The other DN arrays and the key label are not checked here.
     */
    public int pkiGenCertRequest (CERTREQ_INFO i_certReqInfo, String i_passwd, 
								  int i_symmAlgo,String i_keyLabel, 
								  PKI_DATA o_certReq) {
    	
		int relvar;
		if (i_certReqInfo == null || i_certReqInfo.nameInfo == null ||
			i_certReqInfo.nameInfo.getDn_cArr () == null)
			return CERTREQINFO_IS_EMPTY;

		// The six DN arrays are placed in the fixed order c, s, l, o, ou, cn expected by
		// PSI_NAME_INFO.
		PSI_NAME_INFO corba_i_certReqNameInfo = new PSI_NAME_INFO (i_certReqInfo.nameInfo.getDn_cArr (),
																   i_certReqInfo.nameInfo.getDn_sArr (),
																   i_certReqInfo.nameInfo.getDn_lArr (),
																   i_certReqInfo.nameInfo.getDn_oArr (),
																   i_certReqInfo.nameInfo.getDn_ouArr (),
															   	   i_certReqInfo.nameInfo.getDn_cnArr () );
		
		PSI_CERTREQ_INFO corba_i_certReqInfo = new PSI_CERTREQ_INFO (i_certReqInfo.getKeySize (), 
																 	 corba_i_certReqNameInfo);
		PSI_PKI_DATAHolder corba_o_certReq = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
    		relvar = PSIRef.psi_pkiGenCertRequest (corba_i_certReqInfo, i_passwd, 
							                       i_symmAlgo, i_keyLabel, 
						 		 		           corba_o_certReq); 
			if (relvar == 0) {
           	datacvt.convert (corba_o_certReq, o_certReq);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Validation order: request bytes, CA label, then policy. A policy counts as present only when
	 * its sign key usage bits are non-empty.
	 */
	public int pkiSignRootCert ( PKI_DATA i_certReq, String i_caKeyLabel, 
							     String i_passwd, CERT_POLICY i_certPolicy,
								 PKI_DATA o_cert ) {

		int			relvar;

		if (i_certReq == null ||  i_certReq.getValue () == null || 
			i_certReq.getValue ().length <= 0) 
			return CERTREQ_IS_EMPTY;

		if (i_caKeyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_certPolicy == null ||
			i_certPolicy.signKeyUsage == null ||
			i_certPolicy.signKeyUsage.getBits () == null ||
			i_certPolicy.signKeyUsage.getBits ().length <= 0) 
			return CERTPOLICY_IS_EMPTY;
		
		PSI_PKI_DATA corba_i_certReq = new PSI_PKI_DATA (i_certReq.getSize (), 
													 i_certReq.getValue ());
		PSI_PKI_BITS corba_i_certPolicySKU = new PSI_PKI_BITS (i_certPolicy.signKeyUsage.getBits (),
														  		i_certPolicy.signKeyUsage.getBitLen () );
		PSI_PKI_BITS corba_i_certPolicyEKU = new PSI_PKI_BITS (i_certPolicy.encryptionKeyUsage.getBits (),
														  		i_certPolicy.signKeyUsage.getBitLen () );

		// The serial number is copied without a null or empty check, so it must be set on the
		// policy.
		PSI_PKI_DATA corba_i_certPolicySN = new PSI_PKI_DATA (i_certPolicy.serialNumber.getSize (), 
														      i_certPolicy.serialNumber.getValue () ); 
 		PSI_EXTENTIONS corba_i_certPolicyExt[];
		PSI_CERT_POLICY corba_i_certPolicy;

		PSI_PKI_DATA corba_i_certExt_ExtOid;
		PSI_PKI_DATA corba_i_certExt_extvalue;
        
		int extCount = 0;

		// Null extensions become a count of 0 and an empty array, so the server always receives a
		// non-null array whose length equals the count.
		extCount = (null == i_certPolicy.extensions) ? 0 : i_certPolicy.extensions.length;
		corba_i_certPolicyExt = new PSI_EXTENTIONS[extCount];
	   
		// Each extension's OID, value and critical flag are copied into a PSI_EXTENTIONS entry.
		for (int i = 0; i < extCount; i ++)
		{
			corba_i_certExt_ExtOid =	new PSI_PKI_DATA (i_certPolicy.extensions [i].ExtOid.getSize (), 
														  i_certPolicy.extensions [i].ExtOid.getValue ());
			corba_i_certExt_extvalue =	new PSI_PKI_DATA (i_certPolicy.extensions [i].extvalue.getSize (),
														  i_certPolicy.extensions [i].extvalue.getValue ());
			corba_i_certPolicyExt [i] =	new PSI_EXTENTIONS (i_certPolicy.extensions [i].getCritical (),
															corba_i_certExt_ExtOid,
															corba_i_certExt_extvalue);
		}

		// the sign key usage is sent for both key usages
		corba_i_certPolicy = new PSI_CERT_POLICY (i_certPolicy.getCertValidMonths (),
											 	  corba_i_certPolicySKU, 
												  corba_i_certPolicySKU,
										   	 	  corba_i_certPolicySN, 
												  extCount,
												  corba_i_certPolicyExt);
		 
		// The signed certificate is copied out only when the server returns 0.
		PSI_PKI_DATAHolder corba_o_cert = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiSignRootCert ( corba_i_certReq, i_caKeyLabel, 
  	  		i_passwd, corba_i_certPolicy, corba_o_cert ); 
			if (relvar == 0) {
				datacvt.convert (corba_o_cert, o_cert);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Signs two certificates from one request: the request carries the signing key, and
	 * i_encPubKey is the key for the encryption certificate. Checks run in order: request, public
	 * key, label, policy.
	 */
	public int pkiSignDualCert ( PKI_DATA i_certReq, PKI_DATA i_encPubKey,
							     String i_caKeyLabel, String i_passwd,
								 CERT_POLICY i_certPolicy,
								 PKI_DATA o_encCert, PKI_DATA o_signCert ) {
		int		relvar;
		if (i_certReq == null ||  i_certReq.getValue () == null || 
			i_certReq.getValue ().length <= 0) 
			return CERTREQ_IS_EMPTY;
		if (i_encPubKey == null || i_encPubKey.getValue () == null || 
			i_encPubKey.getValue ().length <= 0) 
			return PUBKEY_IS_EMPTY;
		if (i_caKeyLabel.length () <= 0) 
			return LABEL_IS_EMPTY;

		if (i_certPolicy == null ||
			i_certPolicy.signKeyUsage == null ||
			i_certPolicy.signKeyUsage.getBits () == null ||
			i_certPolicy.signKeyUsage.getBits ().length <= 0) 
			return CERTPOLICY_IS_EMPTY;

		PSI_PKI_DATA corba_i_certReq =	new PSI_PKI_DATA (i_certReq.getSize (), 
													  i_certReq.getValue ());
		PSI_PKI_DATA corba_i_encPubKey = new PSI_PKI_DATA (i_encPubKey.getSize (),
													   i_encPubKey.getValue ());
		PSI_PKI_BITS corba_i_certPolicySKU = new PSI_PKI_BITS (i_certPolicy.signKeyUsage.getBits (),
														  i_certPolicy.signKeyUsage.getBitLen () );
		PSI_PKI_BITS corba_i_certPolicyEKU = new PSI_PKI_BITS (i_certPolicy.encryptionKeyUsage.getBits (),
														  i_certPolicy.encryptionKeyUsage.getBitLen () );

		PSI_PKI_DATA corba_i_certPolicySN = new PSI_PKI_DATA (i_certPolicy.serialNumber.getSize (), 
														      i_certPolicy.serialNumber.getValue () ); 
 		PSI_EXTENTIONS corba_i_certPolicyExt[];
 		PSI_CERT_POLICY corba_i_certPolicy;

		PSI_PKI_DATA corba_i_certExt_ExtOid;
		PSI_PKI_DATA corba_i_certExt_extvalue;
		
		int extCount = 0;
        
		extCount = (null == i_certPolicy.extensions) ? 0 : i_certPolicy.extensions.length;
		corba_i_certPolicyExt = new PSI_EXTENTIONS[extCount];
	   
		for (int i = 0; i < extCount; i ++)
		{
			corba_i_certExt_ExtOid =	new PSI_PKI_DATA (i_certPolicy.extensions [i].ExtOid.getSize (), 
														  i_certPolicy.extensions [i].ExtOid.getValue ());
			corba_i_certExt_extvalue =	new PSI_PKI_DATA (i_certPolicy.extensions [i].extvalue.getSize (),
														  i_certPolicy.extensions [i].extvalue.getValue ());
			corba_i_certPolicyExt [i] =	new PSI_EXTENTIONS (i_certPolicy.extensions [i].getCritical (),
															corba_i_certExt_ExtOid,
															corba_i_certExt_extvalue);
		}

		// Here the encryption key usage bits fill the second usage slot, so each of the two
		// certificates can carry its own key usage.
		corba_i_certPolicy = new PSI_CERT_POLICY (i_certPolicy.getCertValidMonths (),
											 	  corba_i_certPolicySKU, 
												  corba_i_certPolicyEKU,
										   	 	  corba_i_certPolicySN, 
												  extCount,
												  corba_i_certPolicyExt);
		 
		PSI_PKI_DATAHolder corba_o_encCert  = new PSI_PKI_DATAHolder ();
		PSI_PKI_DATAHolder corba_o_signCert = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiSignDualCert (corba_i_certReq, corba_i_encPubKey, 
												 i_caKeyLabel, i_passwd, corba_i_certPolicy, 
												 corba_o_encCert, corba_o_signCert );
            // Both outputs are converted only together, on a zero result; on failure neither is
            // touched.
            if (relvar == 0) {
				datacvt.convert (corba_o_encCert,  o_encCert);
				datacvt.convert (corba_o_signCert, o_signCert);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Combines a structured request like pkiGenCertRequest with a separately supplied public key,
	 * then validates policy and label as in the other signing methods.
	 */
	public int pkiSignSingleCert (CERTREQ_INFO i_certReqInfo, PKI_DATA i_signPubKey,
								  String i_caKeyLabel, String i_passwd, 
								  CERT_POLICY i_certPolicy, PKI_DATA o_cert) {
		int			relvar;
		if (i_certReqInfo == null || i_certReqInfo.nameInfo == null ||
			i_certReqInfo.nameInfo.getDn_cArr () == null)
			return CERTREQINFO_IS_EMPTY;

		if (i_signPubKey == null || i_signPubKey.getValue () == null || 
	    	i_signPubKey.getValue ().length <= 0) 
	    	return PUBKEY_IS_EMPTY;
	
		if (i_caKeyLabel.length () <= 0) 
	    	return LABEL_IS_EMPTY;
		
		if (i_certPolicy == null ||
			i_certPolicy.signKeyUsage == null ||
			i_certPolicy.signKeyUsage.getBits () == null ||
			i_certPolicy.signKeyUsage.getBits ().length <= 0) 
			return CERTPOLICY_IS_EMPTY;

		// The same DN ordering as in pkiGenCertRequest; only the country array was checked for
		// null.
		PSI_NAME_INFO corba_i_certReqNameInfo = new PSI_NAME_INFO (i_certReqInfo.nameInfo.getDn_cArr (),
																   i_certReqInfo.nameInfo.getDn_sArr (),
																   i_certReqInfo.nameInfo.getDn_lArr (),
																   i_certReqInfo.nameInfo.getDn_oArr (),
																   i_certReqInfo.nameInfo.getDn_ouArr (),
															   	   i_certReqInfo.nameInfo.getDn_cnArr () );
		
		PSI_CERTREQ_INFO corba_i_certReqInfo = new PSI_CERTREQ_INFO (i_certReqInfo.getKeySize (), 
																 	 corba_i_certReqNameInfo);
		PSI_PKI_DATA corba_i_signPubKey= new PSI_PKI_DATA (i_signPubKey.getSize (), 
													   i_signPubKey.getValue ()); 		 
		PSI_PKI_BITS corba_i_certPolicySKU = new PSI_PKI_BITS (i_certPolicy.signKeyUsage.getBits (),
														  	   i_certPolicy.signKeyUsage.getBitLen () );
		PSI_PKI_BITS corba_i_certPolicyEKU = new PSI_PKI_BITS (i_certPolicy.encryptionKeyUsage.getBits (),
														  i_certPolicy.signKeyUsage.getBitLen () );

		// A zero size or null value sends an empty serial number (the server then picks one),
		// instead of copying it as the other signing methods do.
		PSI_PKI_DATA corba_i_certPolicySN = new PSI_PKI_DATA (0, new byte[0]);
		if (i_certPolicy.serialNumber.getSize() != 0 && i_certPolicy.serialNumber.getValue () != null) {
			corba_i_certPolicySN = new PSI_PKI_DATA (i_certPolicy.serialNumber.getSize (), i_certPolicy.serialNumber.getValue () );
		}

 		PSI_EXTENTIONS corba_i_certPolicyExt[];
 		PSI_CERT_POLICY corba_i_certPolicy;

		PSI_PKI_DATA corba_i_certExt_ExtOid;
		PSI_PKI_DATA corba_i_certExt_extvalue;
		
		int extCount = 0;
        
		extCount = (null == i_certPolicy.extensions) ? 0 : i_certPolicy.extensions.length;
		corba_i_certPolicyExt = new PSI_EXTENTIONS[extCount];
 
		for (int i = 0; i < extCount; i++)
		{
			corba_i_certExt_ExtOid =	new PSI_PKI_DATA (i_certPolicy.extensions [i].ExtOid.getSize (), 
														  i_certPolicy.extensions [i].ExtOid.getValue ());
			corba_i_certExt_extvalue =	new PSI_PKI_DATA (i_certPolicy.extensions [i].extvalue.getSize (),
														  i_certPolicy.extensions [i].extvalue.getValue ());
			corba_i_certPolicyExt [i] =	new PSI_EXTENTIONS (i_certPolicy.extensions [i].getCritical (),
															corba_i_certExt_ExtOid,
															corba_i_certExt_extvalue);
		}

		corba_i_certPolicy = new PSI_CERT_POLICY (i_certPolicy.getCertValidMonths (),
											 	  corba_i_certPolicySKU, 
												  corba_i_certPolicySKU,
										   	 	  corba_i_certPolicySN, 
												  extCount,
												  corba_i_certPolicyExt);
       
		PSI_PKI_DATAHolder corba_o_cert = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
  			relvar = PSIRef.psi_pkiSignSingleCert (corba_i_certReqInfo, corba_i_signPubKey,
												   i_caKeyLabel, i_passwd, corba_i_certPolicy, 
												   corba_o_cert); 
            if (relvar == 0) {
		    	datacvt.convert (corba_o_cert, o_cert);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Takes the request information as encoded bytes instead of a CERTREQ_INFO structure, and
	 * checks it only for non-empty content.
	 */
	public int pkiSignSingleCertEx (PKI_DATA i_certReqInfo,
								  	String i_caKeyLabel, String i_passwd, 
								    CERT_POLICY i_certPolicy, PKI_DATA o_cert) {
		
		int			relvar;
		if (i_certReqInfo == null || i_certReqInfo.getValue () == null ||
			i_certReqInfo.getValue ().length <= 0)
			return CERTREQINFO_IS_EMPTY;
			    
		if (i_caKeyLabel.length () <= 0)
			return LABEL_IS_EMPTY;
		
		if (i_certPolicy == null ||
			i_certPolicy.signKeyUsage == null ||
			i_certPolicy.signKeyUsage.getBits () == null ||
			i_certPolicy.signKeyUsage.getBits ().length <= 0) 
			return CERTPOLICY_IS_EMPTY;

		PSI_PKI_DATA corba_i_certReqInfo = new PSI_PKI_DATA (i_certReqInfo.getSize (), 
														 i_certReqInfo.getValue ());
		PSI_PKI_BITS corba_i_certPolicySKU = new PSI_PKI_BITS (i_certPolicy.signKeyUsage.getBits (),
														  i_certPolicy.signKeyUsage.getBitLen () );
		PSI_PKI_BITS corba_i_certPolicyEKU = new PSI_PKI_BITS (i_certPolicy.encryptionKeyUsage.getBits (),
														  i_certPolicy.signKeyUsage.getBitLen () );

		PSI_PKI_DATA corba_i_certPolicySN = new PSI_PKI_DATA (i_certPolicy.serialNumber.getSize (), 
														      i_certPolicy.serialNumber.getValue () ); 
		
 		PSI_EXTENTIONS corba_i_certPolicyExt[];
 		PSI_CERT_POLICY corba_i_certPolicy;

		PSI_PKI_DATA corba_i_certExt_ExtOid;
		PSI_PKI_DATA corba_i_certExt_extvalue;
		
		int extCount = 0;
        
		extCount = (null == i_certPolicy.extensions) ? 0 : i_certPolicy.extensions.length;
		corba_i_certPolicyExt = new PSI_EXTENTIONS[extCount];
		for (int i = 0; i < extCount; i ++)
		{
			corba_i_certExt_ExtOid =	new PSI_PKI_DATA (i_certPolicy.extensions [i].ExtOid.getSize (), 
														  i_certPolicy.extensions [i].ExtOid.getValue ());
			corba_i_certExt_extvalue =	new PSI_PKI_DATA (i_certPolicy.extensions [i].extvalue.getSize (),
														  i_certPolicy.extensions [i].extvalue.getValue ());
			corba_i_certPolicyExt [i] =	new PSI_EXTENTIONS (i_certPolicy.extensions [i].getCritical (),
															corba_i_certExt_ExtOid,
															corba_i_certExt_extvalue);
		}

		corba_i_certPolicy = new PSI_CERT_POLICY (i_certPolicy.getCertValidMonths (),
											 	  corba_i_certPolicySKU, 
												  corba_i_certPolicySKU,
										   	 	  corba_i_certPolicySN, 
												  extCount,
												  corba_i_certPolicyExt);
       
		PSI_PKI_DATAHolder corba_o_cert = new PSI_PKI_DATAHolder ();
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
  			relvar = PSIRef.psi_pkiSignSingleCertEx (corba_i_certReqInfo, 
  													 i_caKeyLabel, i_passwd, 
  													 corba_i_certPolicy, corba_o_cert); 
            if (relvar == 0) {
		    	datacvt.convert (corba_o_cert, o_cert);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The isDual flag is an int forwarded as is. Only the label and the encrypted key bytes are
	 * checked locally.
	 */
	public int pkiUpdatePrivKey ( int i_isDual, String i_keyLabel, String i_passwd,
    							  PKI_DATA i_encPrivKey) {
    	int relvar;

		if (i_keyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_encPrivKey == null || i_encPrivKey.getValue () == null || 
			i_encPrivKey.getValue ().length <= 0)
			return PRIVKEY_IS_EMPTY;

		PSI_PKI_DATA corba_i_encPrivKey = new PSI_PKI_DATA (i_encPrivKey.getSize (),
															i_encPrivKey.getValue ());

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiUpdatePrivKey (i_isDual, i_keyLabel, 
												  i_passwd, corba_i_encPrivKey ); 
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

    /**
     * The CRL entries form a linked list. The head node becomes the top-level PSI_CRL_LIST, and
     * every node after it is flattened into that node's sub-array. For example, a head H with
     * H.next = A and A.next = B sends H carrying the array [A, B].
     */
    public int pkiSignCRL (CRL_LIST i_crlList, String i_caLabel, 
						   String i_passwd, int i_crlValidDays, 
						   PKI_DATA o_outData) {
		Vector  v_list;
		CRL_LIST nextList;
		PSI_CRL_LIST arrList[];
		PSI_CRL_LIST singleList;

		int relvar;

		// Only the head's revoke time is checked for content; later nodes' times are read without
		// a check.
		if (i_crlList == null ||  i_crlList.getRevokeTime () == null ||
			i_crlList.getRevokeTime ().length () <= 0)
			return CRLLIST_IS_EMPTY; 

		if (i_caLabel.length () <= 0)
			return LABEL_IS_EMPTY; 

        v_list = new Vector();
    	nextList = i_crlList.next;
        
       	// Each flattened entry gets an empty sub-list, so the structure sent is exactly one level
       	// deep.
       	PSI_CRL_LIST blankList[] = new PSI_CRL_LIST[0]; 

       	while (nextList != null) {
           	// getBytes uses the platform default charset, and fillBytes then fits the result to
           	// exactly MAX_TIME_SIZE bytes.
           	byte revokeTime [] = fillBytes (nextList.getRevokeTime ().getBytes (), MAX_TIME_SIZE);

           	singleList = new PSI_CRL_LIST (nextList.getSerialNumber (), 
										   revokeTime,
										   nextList.getReasonCode (), blankList); 

           	v_list.add (singleList);

           	nextList = nextList.next;
       	}

       	arrList = new PSI_CRL_LIST[v_list.size()];

       	// Copies in list order, so arrList[0] is the node directly after the head.
       	Enumeration	enumeration = v_list.elements ();
       	int i = 0; 
		while((i < arrList.length) && enumeration.hasMoreElements())
           	arrList[i++] = (PSI_CRL_LIST)enumeration.nextElement();

		// The head's time is padded or cut to the same fixed width as the entries.
		byte revokeTime [] = fillBytes (i_crlList.getRevokeTime ().getBytes (), MAX_TIME_SIZE);
		
       	PSI_CRL_LIST corba_i_crlList = 
			new PSI_CRL_LIST (i_crlList.getSerialNumber (), 
							  revokeTime,
							  i_crlList.getReasonCode (), arrList); 
		
       	PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
        try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
   			// The validity period in days is sent without a local range check.
   			relvar = PSIRef.psi_pkiSignCRL (corba_i_crlList, i_caLabel,
			                             i_passwd, i_crlValidDays, corba_o_outData);
			if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The direction is chosen by the server from i_isEncryption. The password and algorithm
	 * numbers are forwarded unchecked.
	 */
	public int pkiPBKCryptData (int i_isEncryption, int i_symmAlgo, 
								String i_passwd, PKI_DATA i_inData, 
								PKI_DATA o_outData) {
    	
		int relvar;

		if (i_inData == null || i_inData.getValue () == null || 
			i_inData.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();
		
		try {		
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiPBKCryptData (i_isEncryption, i_symmAlgo, 
												 i_passwd, corba_i_inData, 
												 corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Only the input data is checked. i_symmKey is dereferenced without a null test, so a null key
	 * raises NullPointerException before the try.
	 */
	public int pkiRWKCryptData ( int i_isEncryption, int i_symmAlgo, 
								 PKI_DATA i_symmKey, PKI_DATA i_inData, 
								 PKI_DATA o_outData) {
    	
		int relvar;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_symmKey = 
			new PSI_PKI_DATA (i_symmKey.getSize (), i_symmKey.getValue ());
		PSI_PKI_DATA corba_i_inData  = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiRWKCryptData (i_isEncryption, i_symmAlgo, 
												 corba_i_symmKey, corba_i_inData,
												 corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Any positive size is accepted locally. The public and private key outputs are both filled,
	 * and only on success.
	 */
	public int pkiGetRsaKeyPairDer (int i_keySize, PKI_DATA o_pubKey, 
									PKI_DATA o_privKey) {
    	
		int relvar;

		if (i_keySize <= 0) 
			return RSAKEY_SIZE_ERROR;

		PSI_PKI_DATAHolder corba_o_pubKey = new PSI_PKI_DATAHolder ();
		PSI_PKI_DATAHolder corba_o_privKey = new PSI_PKI_DATAHolder ();
		
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiGetRsaKeyPairDer (i_keySize, 
										corba_o_pubKey, corba_o_privKey); 
            if (relvar == 0) {
				datacvt.convert (corba_o_pubKey, o_pubKey);
				datacvt.convert (corba_o_privKey, o_privKey);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}
	
	/**
	 * Splits the data into three parts on the server, one per password. All three outputs are
	 * converted in order only when the call returns 0.
	 */
	public int pkiSecureSplitData ( PKI_DATA i_inData, 
									String i_passwd1, 
									String i_passwd2,
									String i_passwd3, 
									PKI_DATA o_outData1, 
									PKI_DATA o_outData2,
									PKI_DATA o_outData3)  {
    	
		int relvar;
		
		if (i_inData  == null || i_inData.getValue () == null ||
			i_inData.getValue ().length  <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData1 = new PSI_PKI_DATAHolder ();
		PSI_PKI_DATAHolder corba_o_outData2 = new PSI_PKI_DATAHolder ();
		PSI_PKI_DATAHolder corba_o_outData3 = new PSI_PKI_DATAHolder ();
		
		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiSecureSplitData (corba_i_inData, i_passwd1, 
									i_passwd2, i_passwd3, corba_o_outData1,
									corba_o_outData2, corba_o_outData3); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData1, o_outData1);
				datacvt.convert (corba_o_outData2, o_outData2);
				datacvt.convert (corba_o_outData3, o_outData3);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * All three parts must be non-empty. Each failing check returns the same INDATA_IS_EMPTY, so
	 * the code does not say which part was missing.
	 */
	public int pkiSecureUniteData ( PKI_DATA i_inData1, 
									PKI_DATA i_inData2, 
									PKI_DATA i_inData3, 
									String i_passwd1, 
									String i_passwd2, 
									String i_passwd3, 
									PKI_DATA o_outData) {
    	
		int relvar;

		if (i_inData1 == null || i_inData1.getValue () == null ||
			i_inData1.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;
		
		if(i_inData2 == null || i_inData2.getValue () == null ||
			i_inData2.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		if (i_inData3 == null || i_inData3.getValue () == null ||
			i_inData3.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData1 = 
			new PSI_PKI_DATA (i_inData1.getSize (), i_inData1.getValue ());
		
		PSI_PKI_DATA corba_i_inData2 = 
			new PSI_PKI_DATA (i_inData2.getSize (), i_inData2.getValue ());

		PSI_PKI_DATA corba_i_inData3 = 
			new PSI_PKI_DATA (i_inData3.getSize (), i_inData3.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;

			relvar = PSIRef.psi_pkiSecureUniteData (corba_i_inData1, corba_i_inData2,
													corba_i_inData3, i_passwd1,
													i_passwd2, i_passwd3,
													corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Unlike pkiRWKCryptData, this checks the key first, so an empty key returns SYMMKEY_IS_EMPTY
	 * before the data is looked at.
	 */
	public int pkiSymmCryptData ( int i_isEncryption, int i_symmAlgo, 
								  PKI_DATA i_symmKey, PKI_DATA i_inData, 
								  PKI_DATA o_outData) {
		int relvar;

		if (i_symmKey  == null || i_symmKey.getValue () == null ||
			i_symmKey.getValue (). length <= 0) 
			return SYMMKEY_IS_EMPTY;

		if (i_inData  == null || i_inData.getValue () == null ||
			i_inData.getValue (). length  <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_symmKey = 
			new PSI_PKI_DATA (i_symmKey.getSize (), i_symmKey.getValue ());
		
		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiSymmCryptData (i_isEncryption, i_symmAlgo, 
					corba_i_symmKey, corba_i_inData, corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The public key is checked before the data, which decides the returned code when both are
	 * empty.
	 */
	public int pkiPubKeyEncrypt ( PKI_DATA i_pubKey, PKI_DATA i_inData, 
								  PKI_DATA o_outData) {
    
		int relvar;
		
		if (i_pubKey  == null || i_pubKey.getValue () == null ||
			i_pubKey.getValue (). length <= 0) 
			return PUBKEY_IS_EMPTY;
		
		if (i_inData  == null || i_inData.getValue () == null ||
			i_inData.getValue (). length  <= 0)
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_pubKey = 
			new PSI_PKI_DATA (i_pubKey.getSize (), i_pubKey.getValue ());
		
		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiPubKeyEncrypt (corba_i_pubKey, corba_i_inData,
												  corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Decrypts with the key stored under the label; only the label and data are checked locally.
	 */
	public int pkiPrivKeyDecrypt ( String i_keyLabel, String i_passwd, 
								   PKI_DATA i_inData, PKI_DATA o_outData) {
    	
		int relvar;

		if (i_keyLabel.length () <= 0)
			return LABEL_IS_EMPTY;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue (). length <= 0) 
			return INDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_outData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiPrivKeyDecrypt (i_keyLabel, i_passwd, 
												   corba_i_inData, corba_o_outData); 
            if (relvar == 0) {
				datacvt.convert (corba_o_outData, o_outData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The store type and certificate type numbers are forwarded unchecked; the label and
	 * certificate bytes must both be present.
	 */
	public int pkiImportCert (	String i_certLabel, int i_storeType, 
								int i_certType, PKI_DATA i_cert) {
    	
		int relvar;

		if (i_certLabel.length () <= 0) 
			return LABEL_IS_EMPTY;

		if (i_cert == null || i_cert.getValue () == null ||
			i_cert.getValue (). length  <= 0) 
			return CERT_IS_EMPTY;

		PSI_PKI_DATA corba_i_cert = 
			new PSI_PKI_DATA (i_cert.getSize (), i_cert.getValue ());

		try { 
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiImportCert (i_certLabel, i_storeType, 
											i_certType, corba_i_cert); 
			return relvar;
		}
		catch ( Exception e ) {
			return CORBACOMERROR;
		}
	}

	/**
	 * The certificate is copied out only when the server returns 0; otherwise o_cert keeps
	 * whatever it held.
	 */
	public int pkiExportCert (	String i_certLabel, int i_storeType, 
								int i_certType, PKI_DATA o_cert) {
    
		int relvar;

		if (i_certLabel.length () <= 0) 
			return LABEL_IS_EMPTY;
		
		PSI_PKI_DATAHolder corba_o_cert = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiExportCert (i_certLabel, i_storeType, 
												i_certType, corba_o_cert); 
            if (relvar == 0) {
                datacvt.convert (corba_o_cert, o_cert);
			}
			return relvar;
		}
		catch ( Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Sends the data to the server for a stamp. The stamp is returned in o_stampData only on a
	 * zero result.
	 */
	public int pkiGetStamp(PKI_DATA i_inData, PKI_DATA o_stampData) {
		int relvar;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length  <= 0)
			return INDATA_IS_EMPTY;
		
		PSI_PKI_DATA corba_i_inData = 
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_stampData = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiGetStamp (corba_i_inData, 
											 corba_o_stampData ); 
							 				  
            if (relvar == 0) {
				datacvt.convert (corba_o_stampData, o_stampData);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

	/**
	 * Both the data and its stamp must be present. The stamp time is written to o_stampTime only
	 * when verification returns 0.
	 */
	public int pkiVerifyStamp(PKI_DATA i_inData, PKI_DATA i_stampData, PKI_DATA o_stampTime) {
    	
		int relvar;

		if (i_inData == null || i_inData.getValue () == null ||
			i_inData.getValue ().length <= 0) 
			return INDATA_IS_EMPTY;
		
		if (i_stampData  == null || i_stampData.getValue () == null ||
			i_stampData.getValue ().length  <= 0)
			return INSTAMPDATA_IS_EMPTY;

		PSI_PKI_DATA corba_i_inData =
			new PSI_PKI_DATA (i_inData.getSize (), i_inData.getValue ());
		PSI_PKI_DATA corba_i_stampData =
			new PSI_PKI_DATA (i_stampData.getSize (), i_stampData.getValue ());
		
		PSI_PKI_DATAHolder corba_o_stampTime = new PSI_PKI_DATAHolder ();

		try {
			if(PSIInitFlag == false)
				return CORBAINITERROR;
			relvar = PSIRef.psi_pkiVerifyStamp (corba_i_inData,
												corba_i_stampData,
												corba_o_stampTime); 
												
            if (relvar == 0) {
            	datacvt.convert (corba_o_stampTime, o_stampTime);
			}
			return relvar;
		}
		catch (Exception e) {
			return CORBACOMERROR;
		}
	}

    /**
     * Returns a new array of exactly size bytes: it copies b_in's leading bytes and pads with
     * zeros. For example, a 3-byte input and size 5 give the 3 bytes plus 2 zeros, and a 25-byte
     * input with size 20 keeps only the first 20.
     */
    private byte[] fillBytes (byte[] b_in, int size) {
        byte b_out[];
		
		b_out = new byte[size];
		
		for (int i = 0; i < size; i++) {
		    // Positions past the end of the input are padded with zero.
		    if (i >= b_in.length) {
		    	b_out[i] = 0;
	        }
	        else
	        {
	        	b_out[i] = b_in[i];	
	        }
		}
		return b_out;
	}

    /**
     * Checks run in order: request, key label, validity days, output object. A null label is
     * tested here, unlike the pki methods.
     */
    public int pmiSignAttrCert (ATTR_CERTREQ_INFO i_attrCertReqInfo,
								String i_keyLabel,
								String i_passwd,
								int i_acValidDays,
								PKI_DATA o_attrCert ) {
    											
    	int relvar;
 
    	if (i_attrCertReqInfo == null) {
    		return ATTR_REQINFO_IS_EMPTY;
    	}
    		
    	if (i_keyLabel == null || i_keyLabel.length () <= 0) {
    		return LABEL_IS_EMPTY;
    	}

    	// Zero or negative validity returns VALID_DAYS_IS_ERROR.
    	if (i_acValidDays <= 0) {
    		return VALID_DAYS_IS_ERROR;
    	}

    	if (o_attrCert == null) {
    		return OUT_PARAM_IS_EMPTY;
    	}
    	// 入力データをCORBA送信用にコンバート
    	PSI_ATTR_CERTREQ_INFO corba_i_attrCertReqInfo = new PSI_ATTR_CERTREQ_INFO ();  	

		// Holder cert
		corba_i_attrCertReqInfo.holderCert = new PSI_PKI_DATA (i_attrCertReqInfo.holderCert.getSize (),
    															i_attrCertReqInfo.holderCert.getValue ());
    	
		// attributes
		if (i_attrCertReqInfo.attributes != null) {
			// Each attribute's OID, data type and value are copied into a fresh PSI_ATTRIBUTES.
			PSI_ATTRIBUTES attributes [] = new PSI_ATTRIBUTES [i_attrCertReqInfo.attributes.length];
			for (int i = 0;i < i_attrCertReqInfo.attributes.length; i ++){
				attributes[i] = new PSI_ATTRIBUTES ();
				attributes[i].attrOID = new PSI_PKI_DATA (i_attrCertReqInfo.attributes[i].attrOID.getSize (),
																i_attrCertReqInfo.attributes[i].attrOID.getValue ());
				attributes[i].attrDataType = i_attrCertReqInfo.attributes[i].getAttrDataType();
				
		    	// Attribute Value
	    		attributes[i].attrValue = new PSI_PKI_DATA (i_attrCertReqInfo.attributes[i].attrValue.getSize (),
	    															i_attrCertReqInfo.attributes[i].attrValue.getValue ());
			}
			// The count is taken from the array length, so count and array always agree when sent.
			corba_i_attrCertReqInfo.countOfAttribute = i_attrCertReqInfo.attributes.length;
			corba_i_attrCertReqInfo.attributes = attributes;
		}
		else {
			// A null attribute list is sent as count 0 with an empty array, never as null.
			corba_i_attrCertReqInfo.countOfAttribute = 0;
			corba_i_attrCertReqInfo.attributes = new PSI_ATTRIBUTES [0];
		}
    	
		// extensions
		if (i_attrCertReqInfo.extensions != null) {
			// Extensions are built field by field with the same OID, critical flag and value as
			// the certificate policy loops.
			PSI_EXTENTIONS extensions [] = new PSI_EXTENTIONS [i_attrCertReqInfo.extensions.length];
			for (int i = 0;i < i_attrCertReqInfo.extensions.length; i ++){
				extensions[i] = new PSI_EXTENTIONS ();
				extensions[i].ExtOid = new PSI_PKI_DATA (i_attrCertReqInfo.extensions[i].ExtOid.getSize (),
																i_attrCertReqInfo.extensions[i].ExtOid.getValue ());
				extensions[i].critical = i_attrCertReqInfo.extensions[i].getCritical();
				
		    	// Extension value
	    		extensions[i].extvalue = new PSI_PKI_DATA (i_attrCertReqInfo.extensions[i].extvalue.getSize (),
	    																i_attrCertReqInfo.extensions[i].extvalue.getValue ());
			}
			corba_i_attrCertReqInfo.countOfExtension = i_attrCertReqInfo.extensions.length;
			corba_i_attrCertReqInfo.extensions = extensions;
		}
		else {
			// A null extension list is sent as count 0 with an empty array.
			corba_i_attrCertReqInfo.countOfExtension = 0;
			corba_i_attrCertReqInfo.extensions = new PSI_EXTENTIONS [0];							
		}

       	// コンバートここまで	
    	PSI_PKI_DATAHolder corba_o_attrCert = new PSI_PKI_DATAHolder ();	
        try
        {    
            if(PSIInitFlag == false) {
				return CORBAINITERROR;
			}
			// CORBA呼び出し	
			relvar = PSIRef.psi_pmiSignAttrCert(corba_i_attrCertReqInfo, i_keyLabel,
												i_passwd, i_acValidDays, corba_o_attrCert);
	
			if (relvar == 0) {
				datacvt.convert (corba_o_attrCert, o_attrCert);
			}
        } catch ( Exception e ) {
            return CORBACOMERROR;
        }
		// Reached only after a completed remote call, so relvar always holds the server's result
		// here.
		return relvar;
	}

    /**
     * A null certificate and a null output object both return OUT_PARAM_IS_EMPTY. Empty
     * certificate bytes are not rejected locally.
     */
    public int pmiGetAttrCertInfo (	PKI_DATA i_acCert, 
    								ATTR_CERTINFO o_attrCertInfo) {
        int relvar;
        
    	if (i_acCert == null) {
    		return OUT_PARAM_IS_EMPTY;
    	}

    	if (o_attrCertInfo == null) {
    		return OUT_PARAM_IS_EMPTY;
    	}

    	// 入力データをCORBA送信用にコンバート
    	PSI_PKI_DATA corba_i_acCert = new PSI_PKI_DATA (i_acCert.getSize (),
    													i_acCert.getValue ());	
    	// The attribute-certificate info holder is converted into the caller's ATTR_CERTINFO only
    	// on success.
    	PSI_ATTR_CERTINFOHolder corba_o_attrCertInfo = new PSI_ATTR_CERTINFOHolder ();
       	// コンバートここまで	

        try
        {    
            if(PSIInitFlag == false)
				return CORBAINITERROR;
			// CORBA呼び出し	
			relvar = PSIRef.psi_pmiGetAttrCertInfo(corba_i_acCert, 
												   corba_o_attrCertInfo);
			
			if (relvar == 0) {
				// 出力データ処理		
				datacvt.convert (corba_o_attrCertInfo, o_attrCertInfo);
			}
        } catch ( Exception e ) {
            return CORBACOMERROR;
        }

		return relvar;
	}

    /**
     * Mirrors pmiSignAttrCert, but the request carries a name structure and extensions instead of
     * attributes. A null request reuses ATTR_REQINFO_IS_EMPTY.
     */
    public int pmiSignPACert ( PA_CERTREQ_INFO i_paCertReqInfo,
    						   String i_keyLabel,
							   String i_passwd,
							   int i_acValidDays,
							   PKI_DATA o_paCert ) {
    	int relvar;
 
    	if (i_paCertReqInfo == null) {
    		return ATTR_REQINFO_IS_EMPTY;
    	}
    		
    	if (i_keyLabel == null || i_keyLabel.length () <= 0) {
    		return LABEL_IS_EMPTY;
    	}
    	if (i_acValidDays <= 0) {
    		return VALID_DAYS_IS_ERROR;
    	}
    	if (o_paCert == null) {
    		return OUT_PARAM_IS_EMPTY;
    	}

    	// 入力データをCORBA送信用にコンバート
    	PSI_PA_CERTREQ_INFO corba_i_paCertReqInfo = new PSI_PA_CERTREQ_INFO ();  	
		// ヌース名
		corba_i_paCertReqInfo.nameInfo = new PSI_NAME_INFO(i_paCertReqInfo.nameInfo.getDn_cArr(),
														   i_paCertReqInfo.nameInfo.getDn_sArr(),
														   i_paCertReqInfo.nameInfo.getDn_lArr(),
														   i_paCertReqInfo.nameInfo.getDn_oArr(),
														   i_paCertReqInfo.nameInfo.getDn_ouArr(),
														   i_paCertReqInfo.nameInfo.getDn_cnArr());
		// extensions
		if (i_paCertReqInfo.extensions != null) {
			// Same null-to-empty handling of extensions as the attribute certificate path: the
			// array length becomes the count.
			PSI_EXTENTIONS extensions [] = new PSI_EXTENTIONS [i_paCertReqInfo.extensions.length];
			for (int i = 0;i < i_paCertReqInfo.extensions.length; i ++){
				extensions[i] = new PSI_EXTENTIONS ();
				extensions[i].ExtOid = new PSI_PKI_DATA (i_paCertReqInfo.extensions[i].ExtOid.getSize (),
																i_paCertReqInfo.extensions[i].ExtOid.getValue ());
				extensions[i].critical = i_paCertReqInfo.extensions[i].getCritical();
				
		    	// Extension value
	    		extensions[i].extvalue = new PSI_PKI_DATA (i_paCertReqInfo.extensions[i].extvalue.getSize (),
	    																i_paCertReqInfo.extensions[i].extvalue.getValue ());
			}
			corba_i_paCertReqInfo.countOfExtension = i_paCertReqInfo.extensions.length;
			corba_i_paCertReqInfo.extensions = extensions;
		}
		else {
			corba_i_paCertReqInfo.countOfExtension = 0;
			corba_i_paCertReqInfo.extensions = new PSI_EXTENTIONS [0];							
		}
       	// コンバートここまで	
    	PSI_PKI_DATAHolder corba_o_paCert = new PSI_PKI_DATAHolder ();	
        try
        {    
            if(PSIInitFlag == false) {
				return CORBAINITERROR;
			}
			// CORBA呼び出し	
			relvar = PSIRef.psi_pmiSignPACert(corba_i_paCertReqInfo, i_keyLabel,
											  i_passwd, i_acValidDays, corba_o_paCert);
	
			if (relvar == 0) {
				datacvt.convert (corba_o_paCert, o_paCert);
			}
        }
        catch ( Exception e )
        {
            return CORBACOMERROR;
        }

		return relvar;
	}

    /**
     * A null certificate or output object returns OUT_PARAM_IS_EMPTY. Otherwise the parsed
     * information is copied out only when the server returns 0.
     */
    public int pmiGetPACertInfo (PKI_DATA i_paCert,
    							 PA_CERTINFO o_paCertInfo) {
        int relvar;
        
    	if (i_paCert == null) {
    		return OUT_PARAM_IS_EMPTY;
    	}

    	if (o_paCertInfo == null) {
    		return OUT_PARAM_IS_EMPTY;
    	}

    	// 入力データをCORBA送信用にコンバート
    	PSI_PKI_DATA corba_i_paCert = new PSI_PKI_DATA (i_paCert.getSize (),
    													i_paCert.getValue ());	
    	PSI_PA_CERTINFOHolder corba_o_paCertInfo = new PSI_PA_CERTINFOHolder ();
       	// コンバートここまで	

        try
        {    
            if(PSIInitFlag == false)
				return CORBAINITERROR;
			// CORBA呼び出し	
			relvar = PSIRef.psi_pmiGetPACertInfo(corba_i_paCert, corba_o_paCertInfo);
			
			if (relvar == 0) {
				datacvt.convert (corba_o_paCertInfo, o_paCertInfo);
			}
        } catch ( Exception e ) {
            return CORBACOMERROR;
        }
		return relvar;
	}
}
