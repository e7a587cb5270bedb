/*
 * Parses one chat message into a display string. It prefixes a coloured channel tag, replaces each
 * <...> segment that ChatDetailData accepts with name markup, and keeps the parsed details in
 * chatDetails. Line counts are then computed for both wrap widths. isSuccess stays false if the
 * channel is outside 0..5 (the constructor returns with other fields unset) or if parsing throws.
 * addIndex chooses which detail resetRectDetail updates.
 */
package cn.kk.xyj.data;

import cn.kk.game.core.geom.RectBox;

import java.util.ArrayList;

/**
 * 一个聊天的消息，存放一个聊天的内容，和其要添加的回复等操作
 */
public class OneDetailString
{
	public int addIndex = 0;
	public String oriString;
	public String drawString;
	// 每行最多的字数
	public static int messageLength = 32;
	public static int mainScreenMessageLength = 35;
	public int lineNumber;// 文档的行数
	public int mainScreenLineNumber;// 主界面，文档的行数

	/**
	 * 总的高度
	 */
	public int height;
	// 频道，对应channelStrings的下标
	public int channel;
	public static final String[] channelStrings = { "喇叭", "世界", "帮派", "私聊", "系统",
			"管理" };
	public static final String[] channelColor = { "s", "y", "g", "p", "y", "m" };
	public int drawIndexLine;// 当前行
	public ArrayList<ChatDetailData> chatDetails = new ArrayList<ChatDetailData>();
	boolean isSuccess = false;

	public int getAddIndex()
	{
		return addIndex;
	}

	public void setAddIndex( int addIndex )
	{
		this.addIndex = addIndex;
	}

	/**
	 * An addIndex outside the chatDetails range is ignored.
	 */
	public void resetRectDetail( RectBox r )
	{
		if ( addIndex < chatDetails.size() && addIndex >= 0 )
		{
			ChatDetailData de = chatDetails.get( addIndex );
			de.setRect( r );
		}
	}

	public OneDetailString( String oriStringF, int channel )
	{
		// Channels 0..5 match the indexes of channelStrings and channelColor.
		if ( ( channel > 5 ) || ( channel < 0 ) )
		{
			return;
		}
		this.channel = channel;
		isSuccess = true;
		// 聊天一条数据进来的时候，处理
		try
		{
			// 这个读到的字符串，进来的时候，首先判断是否有尖括号、有的话，处理处理
			this.oriString = oriStringF;

			StringBuilder sb = new StringBuilder();
			// 处理频道信息
			sb.append( "<" + channelColor[channel] + "[" + channelStrings[channel]
					+ "]" );

			// Concatenation turns a null message into the text "null", so contains below can't
			// throw.
			oriStringF = oriStringF + "";
			// Each pass consumes text up to and including the first '>'. If that '>' is missing or
			// comes before the first '<', the substring call throws, and the catch marks the
			// message as failed.
			while ( oriStringF.contains( "<" ) )
			{
				ChatDetailData dt = new ChatDetailData( oriStringF.substring( oriStringF
						.indexOf( "<" ) + 1, oriStringF.indexOf( ">" ) ) );
				if ( dt.isSuccess )
				{
					// 解析成功，记录下这个名字的信息
					chatDetails.add( dt );
					sb.append( oriStringF.substring( 0, oriStringF.indexOf( "<" ) ) );
					// Names starting with "GM" get an extra <m wrapper inside the name markup.
					if ( dt.name.startsWith( "GM" ) )
					{
						sb.append("<x<m"+dt.name+"/>/>/>");//管理员名称
					}
					else
					{
						sb.append("<x"+dt.name+"/>/>");//玩家名称
					}
					

				}
				else if ( oriStringF.indexOf( ">" ) < 0 )
				{
					// 没有‘>’，说明这行是有问题的，直接处理一下
					sb.append( oriStringF.substring( 0, oriStringF.length() ) );
				}
				else
				{
					// A rejected segment is copied as is, together with the text before it and its
					// closing '>'.
					sb.append( oriStringF.substring( 0, oriStringF.indexOf( ">" ) + 1 ) );

				}
				oriStringF = oriStringF.substring( oriStringF.indexOf( ">" ) + 1 );
			}
			// Appends whatever follows the last '>'.
			sb.append( oriStringF );
			drawString = sb.toString();
			this.lineNumber = getLineNumber( drawString, messageLength );
			this.mainScreenLineNumber = getLineNumber( drawString,
					mainScreenMessageLength );
		}
		catch ( Exception e )
		{
			isSuccess = false;
		}
	}

	/**
	 * Each newline-separated piece takes (len-1)/lenPerLine+1 lines: 70 characters at 32 per line
	 * gives 69/32+1 = 3, and an empty piece still counts as 1. Markup characters are counted as
	 * text, and split drops trailing empty pieces.
	 */
	public int getLineNumber( String st, int lenPerLine )
	{
		int lineNumber = 0;
		if ( st.contains( "\n" ) )
		{
			String[] tmp = st.split( "\n" );
			for ( int i = 0; i < tmp.length; i++ )
			{
				lineNumber += ( tmp[i].length() - 1 ) / lenPerLine + 1;
			}
		}
		else
		{
			lineNumber += ( st.length() - 1 ) / lenPerLine + 1;
		}
		return lineNumber;
	}

	public static int getMessageLength()
	{
		return messageLength;
	}

	public static void setMessageLength( int messageLength )
	{
		OneDetailString.messageLength = messageLength;
	}

	public String getOriString()
	{
		return oriString;
	}

	public void setOriString( String oriString )
	{
		this.oriString = oriString;
	}

	public String getDrawString()
	{
		return drawString;
	}

	public void setDrawString( String drawString )
	{
		this.drawString = drawString;
	}

	public int getLineNumber()
	{
		return lineNumber;
	}

	public void setLineNumber( int lineNumber )
	{
		this.lineNumber = lineNumber;
	}

	public int getHeight()
	{
		return height;
	}

	public void setHeight( int height )
	{
		this.height = height;
	}

	public int getDrawIndexLine()
	{
		return drawIndexLine;
	}

	public void setDrawIndexLine( int drawIndexLine )
	{
		this.drawIndexLine = drawIndexLine;
	}

	public int getChannel()
	{
		return channel;
	}

	public void setChannel( int channel )
	{
		this.channel = channel;
	}

	public boolean isSuccess()
	{
		return isSuccess;
	}

	public void setSuccess( boolean isSuccess )
	{
		this.isSuccess = isSuccess;
	}

	public ArrayList<ChatDetailData> getChatDetails()
	{
		return chatDetails;
	}

	public void setChatDetails( ArrayList<ChatDetailData> chatDetails )
	{
		this.chatDetails = chatDetails;
	}

	public static String[] getChannelstrings()
	{
		return channelStrings;
	}

	public static int getMainScreenMessageLength()
	{
		return mainScreenMessageLength;
	}

	public static void setMainScreenMessageLength( int mainScreenMessageLength )
	{
		OneDetailString.mainScreenMessageLength = mainScreenMessageLength;
	}

	public int getMainScreenLineNumber()
	{
		return mainScreenLineNumber;
	}

	public void setMainScreenLineNumber( int mainScreenLineNumber )
	{
		this.mainScreenLineNumber = mainScreenLineNumber;
	}

}
