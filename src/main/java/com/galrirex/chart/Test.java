/*
 * Runs a standalone check: it connects the shared client if needed, registers a listener for
 * block-type replies that prints whether the reply is null, and then sends a block-type request
 * with id 0.
 */
package com.galrirex.chart;

import com.galrirex.chart.entity.DataVersionInfo;
import com.galrirex.chart.network.Client;
import com.galrirex.chart.network.DataListener;
import com.galrirex.chart.network.Sender;
import com.galrirex.chart.network.prot.AbstractRObject;
import com.galrirex.chart.network.prot.BlockTypeRObject;
import com.galrirex.chart.network.prot.BlockTypeSObject;
import com.galrirex.chart.network.request.BlockTypeRequest;

public class Test {

	
	public static void main(String[] args) {
		Client cli = Client.getInstance(null);
		try {
			
			if(!cli.isConnected()){
       		 cli.reconnect();
       	}
			DataVersionInfo info = new DataVersionInfo();
			info.setDataVersion(0);
			info.setDataSize(0);
			info.setDataLastTime(0L);
			
			// The listener is registered before sending, so a reply that arrives right after
			// sendData still reaches it.
			cli.addListener(new DataListener(new BlockTypeRObject()) {
				
				@Override
				public void onThrow(Exception e) {
					
				}
				
				@Override
				public void onReceived(AbstractRObject received) {
					System.out.println(null==received);
					
				}
				
				@Override
				public String getName() {
					return "2,73";
				}
			});
			
			BlockTypeRequest request =  new BlockTypeRequest();
			request.setBlockTypeID((byte)0x00);
			
			// The request is wrapped in its sender object and then handed to the client to send.
			Sender blocktypeSender = new BlockTypeSObject(request);
			cli.sendData(blocktypeSender);
					
			
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
}
