/*
 * Holds an attribute-certificate request: a holder certificate and a tail-appended linked list of
 * attributes.
 */
package psi;

public class ATTR_CERTREQ_INFO {
	public ATTR_CERTREQ_INFO() {
	}
	/**
	 * Walks to the last node on each call, which keeps insertion order; attrOID is stored by
	 * reference.
	 */
	public void addOneATTR_LIST(int attrDataType,byte[] attrValue, PKI_DATA attrOID) {
		ATTR_LIST oneAttr;
		if(attrList!=null){
			oneAttr = new ATTR_LIST();
			ATTR_LIST tempAttr = attrList;
			while( tempAttr.next !=null)
				tempAttr = tempAttr.next;
			tempAttr.next = oneAttr;
			tempAttr=null;
		}
		else{
			attrList = new ATTR_LIST();
			oneAttr = attrList;
		}
		oneAttr.setAttrDataType(attrDataType);
		oneAttr.setAttrValueByteArray(attrValue);
		oneAttr.attrOID = attrOID;
		oneAttr.next = null;
	}
	public PKI_DATA holderCert =new PKI_DATA();
	public ATTR_LIST attrList = null;

}
