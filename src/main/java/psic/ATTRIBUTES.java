package psic;

/**
 * One attribute of an attribute certificate: its OID, data type and value.
 */
public class ATTRIBUTES {
	public ATTRIBUTES(){
		attrDataType = 0;
		attrOID = new PKI_DATA();
		attrValue = new PKI_DATA();
	}
	public void setAttrDataType(int attrDataType){
		this.attrDataType = attrDataType;
	}
	public int getAttrDataType(){
		return attrDataType;
	}
	private int attrDataType;
	public PKI_DATA attrOID;
	public PKI_DATA attrValue;
}
