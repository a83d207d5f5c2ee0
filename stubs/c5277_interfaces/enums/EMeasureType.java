// Stand-in for the host program's measure types; ids 1 to 4.
package c5277_interfaces.enums;

public enum EMeasureType {
    DATA_PORT, CNTR_PORT, PWM_VALUE, ADC_RAW_VALUE;

    public int  get_id()  {
        return   ordinal()+1;
    }
}
