package psic;

/**
 * The psic settings: the same /usr/local/Config/gdca.xml that com.fenvora reads.
 */
public class ClientConf extends com.fenvora.ClientConf
{
    public ClientConf()
    {
        super("gdca.xml");
    }
}
