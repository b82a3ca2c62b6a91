/*
 * One node of a level's path graph, whose links to further nodes are chosen at random to pick a
 * route. Links are first stored as indices with addConnectionIndices, then turned into references
 * by buildConnections against an array of every node. Only after that do IsEndNode and
 * getRandomChild see the links. getRandomChildIndex works from the indices alone and needs no
 * build step. Only the position carries @Element, so the index and both link arrays are not part
 * of the serialized form.
 */
package com.dormeren.lushington.level;

import com.dormeren.library.geometry.Vector2;

import java.util.Random;

import org.simpleframework.xml.Element;

public class LevelNode {

	// ---------------------------------------------
	// Variables
	// ---------------------------------------------

	public static LevelNode getEmptyNode() {
		return new LevelNode();
	}
	
	private int m_iNodeIndex;

	/**
	 * Each node has its own generator, used by both random-choice methods.
	 */
	private Random m_Random = new Random();

	@Element
	private Vector2 m_Position;

	public LevelNode[] m_Connections;

	public int[] m_ConnectionIndices;
	
	// ---------------------------------------------
	// Properties
	// ---------------------------------------------

	public int NodeIndex() {
		return m_iNodeIndex;
	}

	public void NodeIndex(int value) {
		m_iNodeIndex = value;
	}

	public Vector2 Position() {
		return m_Position;
	}

	public void Position(Vector2 value) {
		m_Position = value;
	}

	/**
	 * Reads only the resolved references, so a node whose indices were added but not yet built
	 * still counts as an end node.
	 */
	public boolean IsEndNode() {
		return m_Connections == null || m_Connections.length == 0;
	}
	
	public LevelNode getRandomChild() {
		LevelNode node = null;
		
		if(m_Connections != null) {
			if(m_Connections.length > 1) {
				// nextInt(n) returns 0 to n-1, so with 3 links each is picked with chance one in
				// three.
				node = m_Connections[m_Random.nextInt(m_Connections.length)];
			} else if(m_Connections.length == 1) {
				node = m_Connections[0];
			} 
		}
		
		return node;
	}
	
	public int getRandomChildIndex() {
		// -1 is returned when there are no indices.
		int index = -1;
		if(m_ConnectionIndices != null) {
			if(m_ConnectionIndices.length > 1) {
				index = m_ConnectionIndices[m_Random.nextInt(m_ConnectionIndices.length)];
			} else if(m_ConnectionIndices.length == 1) {
				index = m_ConnectionIndices[0];
			} 
		}		
				
		return index;
	}

	// ---------------------------------------------
	// Methods
	// ---------------------------------------------

	public void addConnectionIndices(int... connectionNodeIndices) {
		// The array is sized by the first call only; later calls overwrite it from position 0 and
		// must pass no more indices than that first call did.
		if(m_ConnectionIndices == null)
			m_ConnectionIndices = new int[connectionNodeIndices.length];

		for(int i = 0; i < connectionNodeIndices.length; i++)
			m_ConnectionIndices[i] = connectionNodeIndices[i];
	}
	
	/**
	 * Resolves the stored connection indices into references from the given node array.
	 */
	public void buildConnections(LevelNode[] nodes) {
		if(m_ConnectionIndices == null || m_ConnectionIndices.length == 0)
			return;
		
		// The array is reused when the count matches, so repeated builds allocate nothing.
		if(m_Connections == null || m_Connections.length != m_ConnectionIndices.length)
			m_Connections = new LevelNode[m_ConnectionIndices.length];
		
		for(int i= 0; i < m_ConnectionIndices.length; i++) {
			// Each stored index is a position in nodes, so the array must be ordered by node index
			// and hold every referenced node.
			m_Connections[i] = nodes[m_ConnectionIndices[i]];
		}		
	}
		
	

}
