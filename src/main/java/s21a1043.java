/*
 * A JavaFX memory drill: pressing start records the chosen difficulty, resets the correct count
 * and shows a random number with one more digit than the count of correct answers. A
 * PauseTransition then replaces the number with a prompt after 1.5, 1 or 0.3 seconds, depending on
 * the difficulty. Pressing Enter in the input field compares the typed text with the saved answer.
 * A match raises the count and asks a longer number at the same difficulty; a miss shows the
 * score. The fields seikai, seikaisu, select and pt carry state between the start handler, the
 * timer and the check.
 */
import javafx.animation.PauseTransition;
import javafx.application.Application;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import javafx.util.Duration;

public class s21a1043 extends Application{
    //メンバ変数
    private Label suji;
    private Label kekka;
    /**
     * Exact text of the current question; checkMatch compares input with it by string equality, so
     * extra spaces count as wrong.
     */
    private String seikai;
    private TextField kotae;
    /**
     * Correct answers since the last start; it also sets the next number's digit count.
     */
    private int seikaisu = 0;
    /**
     * 1 is easy, 2 is normal, any other value is hard; checkMatch uses it to repeat the same
     * difficulty.
     */
    private int select;
    /**
     * Replaced on every question; stopping the old one keeps its finish from hiding a newer number
     * early.
     */
    private PauseTransition pt;//表示中の数字を隠すタイマー
  public void start(Stage primaryStage) throws Exception{
    Label[] label = new Label[3];
    label[0] = new Label("記憶力のトレーニングをしましょう。");//課題　問題文
    label[1] = new Label("覚える数：");
    label[2] = new Label("入力：");
    suji = new Label("<<スタートするとここに数字が表示されます>>");
    suji.setId("suji");
    kekka = new Label("結果がここに表示されます。");
    kotae = new TextField();//入力欄
    Button start = new Button("スタート");
    start.setId("スタート");
    //ラジオボタンの設定
    RadioButton easy = new RadioButton("easy");
    RadioButton normal = new RadioButton("normal");
    RadioButton hard = new RadioButton("hard");
    easy.setId("easy");
    normal.setId("normal");
    hard.setId("hard");
    ToggleGroup group = new ToggleGroup();
    easy.setToggleGroup(group);
    normal.setToggleGroup(group);
    hard.setToggleGroup(group);
    //イベントハンドラの登録
    MyEventHandler handler = new MyEventHandler();
    // Runs in addition to the setOnAction lambda below; it only prints the source's id.
    start.addEventHandler(ActionEvent.ANY, handler);
    easy.addEventHandler(ActionEvent.ANY, handler);
    normal.addEventHandler(ActionEvent.ANY, handler);
    hard.addEventHandler(ActionEvent.ANY, handler);
    //ボタンの初期化
    normal.setSelected(true);
    //スタートが押された時の処理
    start.setOnAction((ActionEvent e) -> {//ラムダ式を利用
        if(pt != null) pt.stop();//前の問題のタイマーを止める
        if(easy.isSelected()){
            select =1;
            seikaisu= 0;
            startTrainingeasy();   
            }else if(normal.isSelected()){
            select =2;
            seikaisu= 0;
            startTrainingnormal();   
            }else{
            select =3;
            seikaisu= 0;
            startTraininghard();   
            }
        kotae.requestFocus();//スタートボタンが押されたら、カーソルが入力欄にいく
    });
    //Enterキーが押された時の処理
            kotae.setOnKeyReleased((KeyEvent event) ->{
            if(event.getCode()== KeyCode.ENTER){
                // The check also runs while the number is still visible, and the timer is stopped
                // there.
                checkMatch();
            }
        });
    //レイアウトを設定
    HBox ho = new HBox();//ラジオボタンのレイアウト
    ObservableList <Node>nodes =ho.getChildren();
    nodes.add(easy);
    nodes.add(normal);
    nodes.add(hard);
    ho.setPadding(new Insets(10));
    ho.setSpacing(10);
    ho.setBackground(null);
    GridPane gp = new GridPane();//出題数などのレイアウト
    gp.add(label[1],0,0);
    gp.add(suji, 1, 0);
    gp.add(label[2],0,1);
    gp.add(kotae,1,1);
    gp.setHgap(10);
    gp.setVgap(10);
    VBox vb = new VBox();//すべてのレイアウト
    ObservableList <Node>nodes2 =vb.getChildren();//ho,gp,label,startなどを配置
    nodes2.add(ho);
    nodes2.add(start);
    nodes2.add(label[0]);
    nodes2.add(gp);
    nodes2.add(kekka);
    vb.setPadding(new Insets(10));
    vb.setSpacing(10);
    vb.setBackground(null);
    Scene scene = new Scene(vb);//画面
    scene.setFill(Color.GREENYELLOW);
    primaryStage.setScene(scene);
    primaryStage.setTitle("瞬間記憶力トレーニング");
    primaryStage.show();
  }
  //イージーモードの出題処理
  private void startTrainingeasy(){
      // The answer is read back from the label, so the shown text and seikai match.
      suji.setText(generateRandomNumber());
      seikai = suji.getText();//正解を保存
      kotae.clear();
      kekka.setText("結果がここに表示されます。");
      pt =new PauseTransition(Duration.seconds(1.5));//一定時間表示する
      pt.setOnFinished(events -> showAnswer());//その後showAnswer()を実行
      pt.play();//処理を開始
  }
  private void startTrainingnormal(){
      suji.setText(generateRandomNumber());
      seikai = suji.getText();//正解を保存
      kotae.clear();
      kekka.setText("結果がここに表示されます。");
      pt =new PauseTransition(Duration.seconds(1));//一定時間表示する
      pt.setOnFinished(events -> showAnswer());//その後showAnswer()を実行
      pt.play();//処理を開始
  }
  private void startTraininghard(){
      suji.setText(generateRandomNumber());
      seikai = suji.getText();//正解を保存
      kotae.clear();
      kekka.setText("結果がここに表示されます。");
      pt =new PauseTransition(Duration.seconds(.3));//一定時間表示する
      pt.setOnFinished(events -> showAnswer());//その後showAnswer()を実行
      pt.play();//処理を開始
  }
  //正解数+1桁のランダムな数を生成するメソッド
  private String generateRandomNumber(){
      // With seikaisu 0 the range is 1..9; with 2 it is 100..999. Math.random() is in [0,1), so
      // the cast picks a value from min to max.
      long min = (long)Math.pow(10,seikaisu);
      long max = (long)Math.pow(10,seikaisu +1)-1;//問題ごとに正答数を加える
      long nanmon = (long) (Math.random() * (max - min + 1)) +min;//問題ごとに正答値上がる
      return String.valueOf(nanmon);//return 問題生み出し
  }
  //画面を隠す 正解はわからない
  private void showAnswer(){
      suji.setText("正解は？");
  }
  //入力をチェック
  private void checkMatch(){
      if(pt != null) pt.stop();//前の問題のタイマーを止める
      // Before the first start seikai is null, and equals(null) is false, so Enter then counts as
      // a miss.
      if(kotae.getText().equals(seikai)){
          System.out.println("正解!!");//正しかった
          seikaisu++;//正解数上げる
          if(select ==1){
              startTrainingeasy();
          }else if(select == 2){
              startTrainingnormal();
          }else{
              startTraininghard();
          }
      }else{
          // A miss keeps seikaisu and seikai, so typing the right answer again continues the run;
          // only start resets the count.
          suji.setText("不正解");//不正解を出力
          System.out.println("不正解");
          kekka.setText(seikaisu+"問正解です!!");//結果
          kotae.clear();
      }
  }
    public static void main(String[] args) {
        launch(args);
    }
    private class MyEventHandler implements EventHandler<ActionEvent> {
        @Override
        public void handle(ActionEvent event){
            // RadioButton is not a subclass of Button, so each target matches at most one branch.
            if(event.getTarget() instanceof Button){
                Button b =(Button)event.getTarget();
                System.out.println(b.getId());
            }else if(event.getTarget() instanceof RadioButton){
                RadioButton rb =(RadioButton)event.getTarget();
                System.out.println(rb.getId());
            }
        }
    }
}
