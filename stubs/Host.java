// Stand-in for the host program that loads the driver, driven by lines of standard input.
import c5277_interfaces.Packet;
import c5277_interfaces.enums.ECommandType;
import c5277_interfaces.enums.EParamType;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Scanner;
import java.util.TreeMap;

import root.x0002x0011_dipex_iomodule;

public class Host {
    public static void  main(String[]  l_args)  {
        HexFormat  hex=HexFormat.of();
        x0002x0011_dipex_iomodule  device=new x0002x0011_dipex_iomodule( (l_type,l_text)->System.out.println(l_type+" "+l_text),0 );
        System.out.println( "version "+device.version+", commands "+Arrays.toString(device.supported_cmds) );
        Scanner  in=new Scanner(System.in);
        while ( in.hasNextLine() ) {
            String[]  word=in.nextLine().trim().split("\\s+");
            switch ( word[0] ) {
                case "mode" -> device.params.put( EParamType.PORT_MODE.get_id()|(Integer.parseInt(word[1]) << 24),word[2] );
                case "init" -> System.out.println( hex.formatHex(device.get_init_data()) );
                case "frame" -> {
                    HashMap<Integer,Object>  measures=new HashMap<>();
                    System.out.println( device.event(new Packet(hex.parseHex(word[1])),measures) );
                    new TreeMap<>(measures).forEach( (l_key,l_value)->System.out.println(Integer.toHexString(l_key)+"="+l_value) );
                }
                case "exec" -> System.out.println( device.exec(ECommandType.valueOf(word[1]),Integer.parseInt(word[2]),3<word.length?hex.parseHex(word[3]):null)
                        +" "+hex.formatHex(device.sent.get(device.sent.size()-1).get_data()) );
            }
        }
    }
}
