/*
 * Drives the dipex I/O module driver through the stub bus base class: mode ids for ports 5 to 8 go
 * into params, frames decode into a measures map keyed by port in the top byte over a measure id,
 * and commands land in the stub's sent list.
 */
package root;

import static org.junit.Assert.*;

import c5277_interfaces.Packet;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EParamType;
import c5277_interfaces.enums.EProcResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import org.junit.Test;

public class x0002x0011_dipex_iomoduleTest {
    private final ArrayList<String>  lines=new ArrayList<>();
    private final x0002x0011_dipex_iomodule  device=new x0002x0011_dipex_iomodule( (l_type,l_text)->lines.add(l_type+" "+l_text),0 );
    private final HashMap<Integer,Object>  measures=new HashMap<>();

    /**
     * Mode ids come in port order 5 to 8; port 5 gets key 0x05000001.
     */
    private void  modes(int...  l_ids)  {
        for ( int  port=5; port<=8; port++ )
            device.params.put( EParamType.PORT_MODE.get_id()|(port << 24),""+l_ids[port-5] );
    }

    private EProcResult  event(String  l_hex)  {
        // Cleared so each assertion sees one frame's measures only.
        measures.clear();
        return   device.event( new Packet(HexFormat.of().parseHex(l_hex)),measures );
    }

    @Test
    public void  event_decodes_frame()  {
        modes(5,1,4,3);
        assertEquals( EProcResult.OK,event("a6012300008011") );
        // 0x5000004 is port 5's ADC raw value; 291 is 0x0123, the frame's second and third bytes.
        assertEquals( Map.of(0x1000001,false,0x2000001,true,0x3000002,true,0x4000002,false,
                0x5000004,291,0x6000001,true,0x7000003,128,0x8000002,true),measures );
        modes(5,2,4,3);
        assertEquals( EProcResult.OK,event("00ffff00000000") );
        assertEquals( Map.of(0x1000001,false,0x2000001,false,0x3000002,false,0x4000002,false,
                0x6000001,true,0x7000003,0,0x8000002,false),measures );
    }

    @Test
    public void  event_rejects_bad_frame_and_missing_mode()  {
        assertEquals( EProcResult.INVALID_DATA,event("000000000000") );
        // With no modes set, a seven-byte frame fails and logs one error.
        assertEquals( EProcResult.FAULT,event("00000000000000") );
        assertEquals( 1,lines.size() );
        assertTrue( lines.get(0).startsWith("ERR ") );
    }

    @Test
    public void  get_init_data_packs_modes()  {
        modes(5,1,4,3);
        // The lower port goes in the low nibble: ports 5 and 6 give 0x15, ports 7 and 8 give 0x34.
        assertArrayEquals( new byte[]{0x15,0x34},device.get_init_data() );
    }

    @Test
    public void  exec_forwards_param_for_set_power_only()  {
        assertEquals( EProcResult.OK,device.exec(ECommandType.SET_POWER,7,new byte[]{9}) );
        device.exec( ECommandType.TURN_ON,3,new byte[]{9} );
        // Stub frames hold the command ordinal, the channel, then the param, so SET_POWER gives
        // {3,7,9} while TURN_ON's param is dropped.
        assertArrayEquals( new byte[]{3,7,9},device.sent.get(0).get_data() );
        assertArrayEquals( new byte[]{1,3},device.sent.get(1).get_data() );
    }
}
