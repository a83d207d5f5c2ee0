// Stand-in for the host program's port modes; ids 1 to 5.
package c5277_interfaces.enums;

public enum EPortMode {
    IN_GND, IN_VCC, OUT, PWM, ADC;

    public int  get_id()  {
        return   ordinal()+1;
    }

    public static EPortMode  from_id(int  l_id)  {
        for ( EPortMode  epm: values() ) {
            if ( epm.get_id()==l_id )
                return   epm;
        }
        return   null;
    }
}
