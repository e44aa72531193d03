/*
 * Holds the player's record in memory: id, name, day count, HP, money, three attributes, three
 * item counts and three gift counts. Plain setters store any value as given, while the add methods
 * change a value by an amount. Only strength, charm and knowledge are capped, at 200 each, and
 * only when raised through their add methods; every other add is unbounded.
 */
package nl.belrador.dategame.database;

// The player's state: name, days, HP, money, attributes, items and gifts.
public class Guy {
	
	  /**
	   * addStrength, addCharm and addKnowledge apply these upper bounds, but the setters bypass
	   * them, so setStrength(300) stores 300.
	   */
	  private static final int MAX_ST  = 200;
	  private static final int MAX_KN  = 200;//Player attribute maximums
	  private static final int MAX_CH  = 200;
	  /**
	   * Set only through the constructor, and there is no setter, so the id stays the one the
	   * record was built with.
	   */
	  private long id;
	  private String name;
	  private int days;
	  private int hp;
	  private int money;
	  private int strength;
	  private int charm;
	  private int knowledge;
	  private int item1;
	  private int item2;
	  private int item3;
	  private int gift1;
	  private int gift2;
	  private int gift3;

	  /**
	   * Takes every field in declaration order and stores it without checks or clamping.
	   */
	  public Guy(long id, String name, int days, int hp, int money, int strength, int charm, int knowledge, int item1, int item2, int item3, int gift1, int gift2, int gift3){
	    this.id = id;
	    this.name = name;
	    this.days = days;
	    this.hp = hp;
	    this.money = money;
	    this.strength = strength;
	    this.charm = charm;
	    this.knowledge = knowledge;
	    this.item1 = item1;
	    this.item2 = item2;
	    this.item3 = item3;
	    this.gift1 = gift1;
	    this.gift2 = gift2;
	    this.gift3 = gift3;
	 
	  }

	  public long getId() {
	    return id;
	  }
	  
	  public String getName(){
		  return name;
	  }
	  
	  public void setName(String inputName){
		  this.name = inputName;
	  }
	  
	  public int getDays(){
		  return days;
	  }
	  
	  public void setDays(int inputDays){
		  this.days = inputDays;
	  }
	  
	  public int getHp(){
		  return hp;
	  }
	  
	  public void setHp(int inputHp){
		  this.hp = inputHp;
	  }
	  
	  public int getMoney(){
		  return money;
	  }
	  
	  public void setMoney(int inputMoney){
		  this.money = inputMoney;
	  }

	  public int getStrength(){
		  return strength;
	  }
	  
	  public void setStrength(int inputStrength){
		  this.strength = inputStrength;
	  }
	  
	  public int getCharm(){
		  return charm;
	  }
	  
	  public void setCharm(int inputCharm){
		  this.charm = inputCharm;
	  }
	  
	  public int getKnowledge(){
		  return knowledge;
	  }
	  
	  public void setKnowledge(int inputKnowledge){
		  this.knowledge = inputKnowledge;
	  }
	  
	  
	  
	  public int getItem1(){
		  return item1;
	  }
	  
	  public void setItem1(int value){
		  this.item1 = value;
	  }

	  public int getItem2(){
		  return item2;
	  }
	  
	  public void setItem2(int value){
		  this.item2 = value;
	  }
	  
	  public int getItem3(){
		  return item3;
	  }
	  
	  public void setItem3(int value){
		  this.item3 = value;
	  }
	  
	  public int getGift1(){
		  return gift1;
	  }
	  
	  public void setGift1(int value){
		  this.gift1 = value;
	  }
	  
	  public int getGift2(){
		  return gift2;
	  }
	  
	  public void setGift2(int value){
		  this.gift2 = value;
	  }
	  
	  public int getGift3(){
		  return gift3;
	  }
	  
	  public void setGift3(int value){
		  this.gift3 = value;
	  }	  
	  
	  /**
	   * Adds the amount as it is, so a negative value lowers the count, and nothing stops it below
	   * zero.
	   */
	  public void addDays(int addDays){
		  this.days += addDays;
	  }
	  
	  public void addHp(int addHp){
		  this.hp += addHp;
	  }
	  
	  public void addMoney(int addMoney){
		  this.money += addMoney;
	  }
	  
	  public void addStrength(int addStrength){
		  // A sum at or above the cap sets the cap: 190 + 20 = 210 gives 200, and 150 + 50 = 200
		  // also gives 200. A negative amount lowers strength with no lower bound.
		  if((this.strength + addStrength) >= MAX_ST){
			  this.strength = MAX_ST;
		  }
		  else{
			  this.strength += addStrength;
		  }
	  }
    
	  public void addCharm(int addCharm){
		  // Same capping as strength, so charm 195 plus 10 becomes 200.
		  if((this.charm + addCharm) >= MAX_CH){
			  this.charm = MAX_CH;
		  }
		  else{
			  this.charm += addCharm;
		  }
	  }
	  
	  public void addKnowledge(int addKnowledge){
		  // Same capping, so knowledge 180 plus 15 is 195, below 200, and is stored as it is.
		  if((this.knowledge + addKnowledge) >= MAX_KN){
			  this.knowledge = MAX_KN;
		  }
		  else{
			  this.knowledge += addKnowledge;
		  }
	  }
	  
	  /**
	   * Item and gift counts have no cap, and each add simply sums.
	   */
	  public void addItem1(int addItem1){
		  this.item1 += addItem1;
	  }
	  
	  public void addItem2(int addItem2){
		  this.item2 += addItem2;
	  }
	  
	  public void addItem3(int addItem3){
		  this.item3 += addItem3;
	  }
	  
	  public void addGift1(int addGift1){
		  this.gift1 += addGift1;
	  }
	  
	  public void addGift2(int addGift2){
		  this.gift2 += addGift2;
	  }
	  
	  public void addGift3(int addGift3){
		  this.gift3 += addGift3;
	  }	  	  	  

	  @Override
	  public String toString() {
	    // Lists every field, including the id, in one line.
	    return "Guy [id=" + id + ", name=" + name + ", days=" + days + ", hp="+ hp + ", money=" + money + ", strength=" + strength + ", charm=" + charm + ", knowledge=" + knowledge + ", item1=" + item1 + ", item2=" + item2 + ", item3=" + item3 + ", gift1=" + gift1 + ", gift2=" + gift2 + ", gift3=" + gift3 + "]" ;
	  }
	}
