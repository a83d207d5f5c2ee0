/*
 * Decodes 7-byte status packets from an eight-port bus I/O module into per-port measurements and
 * builds the two-byte port-mode block used at initialisation. Both event and get_init_data read
 * port modes from the shared params map, keyed by the PORT_MODE id with the port number in the top
 * byte. exec forwards commands to the base device.
 */
package root;

import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EMeasureType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EPortMode;
import c5277_interfaces.enums.EProcResult;

import java.util.HashMap;

import ru.dipex.lib.bus.DBusDevice;

public class x0002x0011_dipex_iomodule extends DBusDevice {
    /**
     * Assigned to supported_cmds in the constructor as the commands this module accepts.
     */
    private static final ECommandType[] SUPPORTED_CMDS = {
            ECommandType.TURN_OFF,
            ECommandType.TURN_ON,
            ECommandType.SWITCH,
            ECommandType.SET_POWER
        };

    public   x0002x0011_dipex_iomodule(LogHandler  l_log,long  l_time_delta)  {
        super(l_log,l_time_delta);
        version="0.1.4";
        supported_cmds=SUPPORTED_CMDS;
    }

    /**
     * Byte 0 holds one state bit per port, bit 0 for port 1 up to bit 7 for port 8. Bytes 1-4 hold
     * ADC readings of ports 5 and 6, and bytes 5-6 hold PWM values of ports 7 and 8. Any other
     * length adds nothing and returns INVALID_DATA.
     */
    public EProcResult  event(Packet   l_bp,HashMap<Integer,Object> l_measures) {
        EProcResult  result=EProcResult.INVALID_DATA;
        try {
            if ( 7==l_bp.get_length() ) {
                int   octet=l_bp.get_data()[0]&0xFF;
                // fixed pick-up ports
                l_measures.put( 0x1000000|EMeasureType.DATA_PORT.get_id(),  0!=(octet&0x01) );
                l_measures.put( 0x2000000|EMeasureType.DATA_PORT.get_id(),  0!=(octet&0x02) );
                l_measures.put( 0x3000000|EMeasureType.CNTR_PORT.get_id(),  0!=(octet&0x04) );
                l_measures.put( 0x4000000|EMeasureType.CNTR_PORT.get_id(),  0!=(octet&0x08) );
                // ports with configurable mode
                for (int   num=5; num<=8;  num++)   {
                    // A missing or non-numeric mode makes parseInt throw, which gives FAULT while
                    // the measures of earlier ports are kept.
                    EPortMode  epm=EPortMode.from_id(Integer.parseInt(params.get(EParamType.PORT_MODE.get_id()|(num << 24))));
                    if ( null!=epm )  {
                        if ( EPortMode.IN_GND==epm ) {
                            l_measures.put( (num << 24)|EMeasureType.DATA_PORT.get_id(),  0!=(octet&(0x10<<(num-5))) ); }
                        if ( EPortMode.IN_VCC==epm ) {
                            // IN_VCC stores the inverted bit, so a cleared bit reads as true.
                            l_measures.put( (num << 24)|EMeasureType.DATA_PORT.get_id(),  0==(octet&(0x10<<(num-5))) ); }
                        else
                        if ( EPortMode.OUT==epm ) {
                            l_measures.put( (num << 24)|EMeasureType.CNTR_PORT.get_id(),  0!=(octet&(0x10<<(num-5))) ); }
                        else
                        if ( (7<=num && 8>=num) && EPortMode.PWM==epm ) {
                            // Port 7 reads byte 5 and port 8 reads byte 6, as unsigned 0-255.
                            l_measures.put( (num << 24)|EMeasureType.PWM_VALUE.get_id(),   l_bp.get_data()[5+(num-7)]&0xFF ); }
                        else
                        if ( (5<=num && 6>=num) && EPortMode.ADC==epm ) {
                            // Big-endian: port 5 uses bytes 1-2 and port 6 uses bytes 3-4, so 0x01
                            // and 0x2C give 300. The value 0xFFFF is not stored.
                            int   value=(l_bp.get_data()[1+2*(num-5)]&0xFF)*256+
                                        (l_bp.get_data()[2+2*(num-5)]&0xFF);
                            if ( 0xFFFF!=value )
                                l_measures.put( (num << 24)|EMeasureType.ADC_RAW_VALUE.get_id(),  value );
                        }
                    }
                }
                result=EProcResult.OK;
            }
        }
        catch (Exception  e) {
            log(ELogType.ERR,e);
            result=EProcResult.FAULT;
        }
        return   result;
    }

    @Override
    public EProcResult  exec(ECommandType  l_command,int  l_channel_num,byte[]  l_param)  {
        // Only SET_POWER keeps its parameter bytes, and every other command passes null.
        return   super.exec( l_command,l_channel_num, ECommandType.SET_POWER!=l_command?null:l_param );
    }

    /**
     * Ports 5-6 go into byte 0 and ports 7-8 into byte 1, with the lower port in the low nibble. A
     * port without a mode parameter stays 0.
     */
    public byte[]  get_init_data()   {
        byte[]    result=new byte[2];
        for ( int   key: params.keySet() ) {
            int  type_id=key&0x00FFFFFF;
            if ( EParamType.PORT_MODE.get_id()==type_id ) {
                int   subtype_id=key >> 24;
                if ( 5<=subtype_id && 8>=subtype_id ) {
                    EPortMode   epm= EPortMode.from_id(Integer.parseInt(params.get(key)));
                    int   octet=result[(subtype_id-5)/2];
                    // keep the other port's nibble, then write this port's mode
                    octet&=0xF0>>4*((subtype_id-5)%2);
                    octet|=epm.get_id()<<4*((subtype_id-5)%2);
                    result[(subtype_id-5)/2]=(byte)octet;
                }
            }
        }
        return   result;
    }
}
