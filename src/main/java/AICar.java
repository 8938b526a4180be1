import java.util.Random;

class AICar {
	
	private int nTrack;
	private int nOldTrack;
	
	private GameCanvas gameCanvas;
	private Random rand = new Random();
	
	private boolean bTrack;
	
	private int nScore;
	private boolean bRace[][] = new boolean[4][4];
	private int nArrayX;
	private int nArrayY;
	private int nOldX, nOldY;
	
	public Missile missile;		
	public boolean bMiss;

	public int nItem;
	public int nSpeed;
	public int nX;
	public int nY;
	public int nDirect;
	public int nBoom;
	public int nLap;

	AICar(GameCanvas gameCanvas, int position) {
		this.gameCanvas = gameCanvas;
		
		// 배팅지점을 정한다.
		for(int row = 0; row<4; row++) {
			for(int col=0; col<4; col++) {
				if(gameCanvas.nATrack[row][col] == 0) {	
					nDirect = gameCanvas.nADirect[row][col];		
					nX		= col; 
					nY		= row; 
					break;
				}
			}
		}

		// 배팅위치정한다.	
		if(nDirect == 0) {
			if(position == 1 || position == 2) {
				// Each grid cell is 44 pixels; the offsets put the start slot inside the cell.
				// Example: cell column 2, position 1, heading 0 gives nX = 2 * 44 + 35 = 123.
				nX = nX * 44 + 35;
				if(position == 1)	nY = nY * 44 + 43;
				else				nY = nY * 44 + 62;	
			} else {
				nX = nX * 44 + 55;	
				nY = nY * 44 + 43;	
			}
		} else {
			if(position == 1 || position == 2) {
				nX = nX * 44 +  5;
				if(position == 1)	nY = nY * 44 + 43;
				else				nY = nY * 44 + 62;	
			} else {
				nX = nX * 44 - 15;	
				nY = nY * 44 + 43;	
			}
		}	
		
		nOldTrack = 0;
	}
	
	public void setCar() {	
		// when damaged
		if(nBoom != 0)	{
			nBoom--;
			nSpeed = 0;
		}
	 	// accelerate
	 	else if(nSpeed++ >= 7) {
	 		nSpeed = 7;	
	 	}
	 	
	 	// Grid cells are 44 pixels square and the track grid starts 32 pixels down, so (nY - 32) /
	 	// 44 is the row and nX / 44 the column; the car must stay inside the 4x4 grid or this
	 	// indexes out of bounds.
	 	nTrack = gameCanvas.nATrack[(nY - 32) / 44][nX / 44];
	 	if(nOldTrack != nTrack) {
	 		if(nTrack == 8) {
	 		 	// Cell kind 8 is read as a straight piece that matches the heading: kind 5 for
	 		 	// directions 0 and 4, kind 6 for directions 2 and 6.
	 		 	if(nDirect == 0 || nDirect == 4)		nTrack = 5;
			 	else if(nDirect == 2 || nDirect == 6)	nTrack = 6;
			}
	 		bTrack = true;
	 	}		
	 	
	 	// always checked for lap-time
		nArrayX = nX / 44;
		nArrayY = (nY - 32) / 44;
		if(nOldX != nArrayX || nOldY != nArrayY) {
			if(nTrack == 0) {	
				// a lap counts only when every track cell has been passed
				boolean bComplete = true;
				checkLap:
				for(int row = 0; row<4; row++) {
					for(int col=0; col<4; col++) {
						if(gameCanvas.nATrack[row][col] != 7) {
							if(!bRace[row][col]) {
								bComplete = false;
								break checkLap;
							}
						}
					}
				}
								
				// A full lap clears the cells passed; the cell of kind 0 is marked after the check,
				// so the next lap starts with the finish cell already counted.
				if(bComplete) bRace = new boolean[4][4];
				bRace[nArrayY][nArrayX] = true;
				if(bComplete) nLap++;
			} else {
				bRace[nArrayY][nArrayX] = true;
			}
			nOldX = nArrayX;
			nOldY = nArrayY;
		}
		
		// Missile!
		if((nTrack == 0 || nTrack == 5 || nTrack == 6) && 
				nItem == 2 && missile == null) {	
			missile = new Missile(nX, nY, nDirect);
		}
		
		// how far to go
		if(nTrack == 5 || nTrack == 0) {
			// These branches keep the car inside the lane of its cell: within 10 pixels of a wall
			// edge it stops and is pushed back 3 pixels.
			if((nY - 32) % 44 <= 10) {				 	
		 		nSpeed = 0;
		 		nY = nY + 3;
			} else if((nY - 32) % 44 >= 34) {					
		 		nSpeed = 0;
		 		nY = nY - 3;
			}
		} else if(nTrack == 6) {
			if(nX % 44 <= 10) {
				nSpeed = 0;
				nX = nX + 3;
			} else if(nX % 44 >= 34) {					
		 		nSpeed = 0;
		 		nX = nX - 3;	 		
			}
		} else if(nTrack == 1) {	
			if(nX % 44 <= 10) {
				nSpeed = 0;
				nX = nX + 3;
			} else if((nY - 32) % 44 <= 10) {				 	
		 		nSpeed = 0;
		 		nY = nY + 3;
			}
		} else if(nTrack == 2) {	
			if(nX % 44 >= 34) {					
		 		nSpeed = 0;
		 		nX = nX - 3;	 		
			} else if((nY - 32) % 44 <= 10) {				 	
		 		nSpeed = 0;
		 		nY = nY + 3;
			}
		} else if(nTrack == 3) {	
			if(nX % 44 <= 10) {
				nSpeed = 0;
				nX = nX + 3;
			} else if((nY - 32) % 44 >= 34) {					
		 		nSpeed = 0;
		 		nY = nY - 3;
			}
		} else if(nTrack == 4) {	
			if(nX % 44 >= 34) {					
		 		nSpeed = 0;
		 		nX = nX - 3;	 		
			} else if((nY - 32) % 44 >= 34) {					
		 		nSpeed = 0;
		 		nY = nY - 3;
			}
		}
	 	
	 	// select item
		if(nX - gameCanvas.nItem1X < 5 && nX - gameCanvas.nItem1X > -5 &&
				nY - gameCanvas.nItem1Y < 5 && nY - gameCanvas.nItem1Y > -5) {	
				
			// nextInt() can be negative, and a negative odd value gives -1 here, so this only
			// tells even from odd.
			if(rand.nextInt() % 2 == 0) {
				if(nDirect == 7) nDirect = 0;
				else			 nDirect++;
			} else {
				if(nDirect == 0) nDirect = 7;
				else			 nDirect--;
			}
			nSpeed = 1;
			bTrack = true;
		}
			
		if(gameCanvas.nItemNum != 0 && nX - gameCanvas.nItem2X < 8 && nX - gameCanvas.nItem2X > -8 &&
				nY - gameCanvas.nItem2Y < 8 && nY - gameCanvas.nItem2Y > -8) {
			nItem = gameCanvas.nItemNum;
			gameCanvas.nItemNum = 0;
			gameCanvas.nOldX = gameCanvas.nItem2X;
			gameCanvas.nOldY = gameCanvas.nItem2Y;

			// Items 3 and 4 only add to the score and are not kept; other item numbers stay in
			// nItem.
			if(nItem == 3)	{
				nScore += 1;
				nItem = 0;
			} else if(nItem == 4)	{
				nScore += 2;
				nItem = 0;
			}
		}
		
		// direction, x, y
 		if(nDirect==1 || nDirect==3 || nDirect==5 || nDirect==7) nSpeed = nSpeed / 2 + 1;
 		if(nDirect==0 || nDirect==1 || nDirect==7) nX-=nSpeed;
 		if(nDirect==3 || nDirect==4 || nDirect==5) nX+=nSpeed;
 		if(nDirect==1 || nDirect==2 || nDirect==3) nY-=nSpeed;
 		if(nDirect==5 || nDirect==6 || nDirect==7) nY+=nSpeed;
 		
 		// set background
 		if(bTrack && gameCanvas.nATrack[(nY - 32) / 44][nX / 44] != 8) {
 			nDirect = gameCanvas.nADirect[(nY - 32) / 44][nX / 44];
 			nOldTrack = nTrack;
 			bTrack = false;
 		} else {
 			if(nTrack == 1) {
 				if(nDirect == 3)	nDirect = 4;
 				else if(nDirect == 7) 	nDirect = 6;
 			} else if(nTrack == 2) {
 				if(nDirect == 1)	nDirect = 0;
 				else if(nDirect == 5) 	nDirect = 6;
 			} else if(nTrack == 3) {
 				if(nDirect == 1)	nDirect = 2;
 				else if(nDirect == 5) 	nDirect = 4;
 			} else if(nTrack == 4) {
 				if(nDirect == 3)	nDirect = 2;
 				else if(nDirect == 7) 	nDirect = 0;
 			}
 		}
	}
	
	public void checkCar(AICar aiCar){
		// crash car
		if(gameCanvas.nATrack[(nY - 32) / 44][nX / 44] != 8 || nDirect == aiCar.nDirect) {
			if(nX - aiCar.nX < 9 && nX > aiCar.nX) {
				if(nY - aiCar.nY < 9 && nY > aiCar.nY) {	
					nX++;	nY++;
					aiCar.nX--; aiCar.nY--;
					nSpeed = 0; aiCar.nSpeed = 0;
				} else if(nY - aiCar.nY > -9 && nY < aiCar.nY) {
					nX++;	nY--;
					aiCar.nX--; aiCar.nY++;
					nSpeed = 0; aiCar.nSpeed = 0;
				} else if(nY == aiCar.nY) {
					nX++;
					aiCar.nX--;
					nSpeed = 0; aiCar.nSpeed = 0;
				}
			} else if(nX - aiCar.nX > -9 && nX < aiCar.nX) {
				if(nY - aiCar.nY < 9 && nY > aiCar.nY) {
					nX--;	nY++;
					aiCar.nX++; aiCar.nY--;
					nSpeed = 0; aiCar.nSpeed = 0;
				} else if(nY - aiCar.nY > -9 && nY < aiCar.nY) {
					nX--;	nY--;
					aiCar.nX++; aiCar.nY++;
					nSpeed = 0; aiCar.nSpeed = 0;
				} else if(nY == aiCar.nY) {
					nX--;
					aiCar.nX++;
					nSpeed = 0; aiCar.nSpeed = 0;
				}
			} else if(nX == aiCar.nX) {		
				if(nY - aiCar.nY < 9 && nY > aiCar.nY) {
					nY++;
					aiCar.nY--;
					nSpeed = 0; aiCar.nSpeed = 0;
				} else if(nY - aiCar.nY > -9 && nY < aiCar.nY) {
					nY--;
					aiCar.nY++;
					nSpeed = 0; aiCar.nSpeed = 0;
				}
			}
			// hit missile
			if(aiCar.missile != null && nX - aiCar.missile.nX > -9 && nX - aiCar.missile.nX < 9 &&
					nY - aiCar.missile.nY < 9 && nY - aiCar.missile.nY > -9) {
				
				// Holding item 1 absorbs one missile hit and is used up; otherwise the car stops
				// for 10 ticks.
				if(nItem == 1) nItem = 0;
				else {
					gameCanvas.gameEffects.eachSound(5);
					nSpeed = 0;
					nBoom = 10;
				}
				aiCar.bMiss = true;
			}
			if(missile != null && missile.nX - aiCar.nX > -9 && missile.nX - aiCar.nX < 9 &&
					missile.nY - aiCar.nY < 9 && missile.nY - aiCar.nY > -9) {
				
				if(aiCar.nItem == 1) aiCar.nItem = 0;
				else {
					gameCanvas.gameEffects.eachSound(5);
					aiCar.nSpeed = 0;
					aiCar.nBoom = 10;
				}
				bMiss = true;
			}
		}
	}
}
