/*
 * Builds a list of BlockType from a SAX stream. Each BlockType element, with ID and Name
 * attributes, starts a new type. Each Block element, with an ID attribute, becomes a Block named
 * by its text and added to the type that is open. getList returns the result once parsing ends,
 * and it is null if no document was started.
 */
package com.galrirex.chart.data;

import com.galrirex.chart.entity.Block;
import com.galrirex.chart.entity.BlockType;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class BlockTypeHandler extends DefaultHandler {

	private List<BlockType> mList;
	private Block mTmpBlock;
	private BlockType mTmpBlockType;
	/**
	 * Holds the element that is open so text is only gathered inside a Block; any end tag clears
	 * it.
	 */
	private String mTempQName;
	private final StringBuilder mTmpName = new StringBuilder();

	private final String BLOCKTYPE = "BlockType";
	private final String BLOCK = "Block";

	public List<BlockType> getList() {
		return mList;
	}

	@Override
	public void startDocument() throws SAXException {
		mList = new ArrayList<BlockType>();
	}

	@Override
	public void endDocument() throws SAXException {
		super.endDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		mTempQName = qName;
		if (BLOCK.equals(qName)) {
			mTmpBlock = new Block();
			// The buffer is reset for each Block because its text may arrive in several characters
			// calls that are appended together.
			mTmpName.setLength(0);
			// A missing or non-numeric ID makes parseInt throw, which stops the parse.
			mTmpBlock.setId(Integer.parseInt(attributes.getValue("ID")));
		} else if (BLOCKTYPE.equals(qName)) {
			mTmpBlockType = new BlockType();
			mTmpBlockType.setId(Integer.parseInt(attributes.getValue("ID")));
			mTmpBlockType.setName(attributes.getValue("Name"));
			mTmpBlockType.setBlocks(new ArrayList<Block>());
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		mTempQName = null;
		if (BLOCK.equals(qName)) {
			// A Block with no text keeps whatever default name Block has.
			if (mTmpName.length() > 0) {
				mTmpBlock.setName(mTmpName.toString());
			}
			// A Block must sit inside a BlockType; before any BlockType the current type is null
			// and this throws.
			mTmpBlockType.getBlocks().add(mTmpBlock);
		} else if (BLOCKTYPE.equals(qName)) {
			mList.add(mTmpBlockType);
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (BLOCK.equals(mTempQName)) {
			String result = (new String(ch, start, length));
			// Only chunks that are exactly a newline are skipped; other whitespace becomes part of
			// the name.
			if (!"\n".equals(result)) {
				mTmpName.append(result);
			}
		}
	}

}
