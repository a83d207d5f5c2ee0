// Stand-in for the bus library's device base class. exec() stands in for the bus: it queues
// the frame it would send in `sent` instead of sending it.
package ru.dipex.lib.bus;

import c5277_interfaces.LogHandler;
import c5277_interfaces.Packet;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.ELogType;
import c5277_interfaces.enums.EProcResult;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class DBusDevice {
    private final LogHandler  log;
    public String  version;
    public ECommandType[]  supported_cmds;
    public HashMap<Integer,String>  params=new HashMap<>();
    public ArrayList<Packet>  sent=new ArrayList<>();

    public   DBusDevice(LogHandler  l_log,long  l_time_delta)  {
        log=l_log;
    }

    public abstract EProcResult  event(Packet  l_bp,HashMap<Integer,Object>  l_measures);

    public abstract byte[]  get_init_data();

    protected void  log(ELogType  l_type,Exception  l_e)  {
        log.log( l_type,l_e.toString() );
    }

    public EProcResult  exec(ECommandType  l_command,int  l_channel_num,byte[]  l_param)  {
        int   len=null==l_param?0:l_param.length;
        byte[]  frame=new byte[2+len];
        frame[0]=(byte)l_command.ordinal();
        frame[1]=(byte)l_channel_num;
        if ( 0<len )
            System.arraycopy( l_param,0,frame,2,len );
        sent.add( new Packet(frame) );
        return   EProcResult.OK;
    }
}
