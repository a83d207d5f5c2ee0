// Stand-in for the host program's device parameter types; id 1.
package c5277_interfaces.enums;

public enum EParamType {
    PORT_MODE;

    public int  get_id()  {
        return   ordinal()+1;
    }
}
